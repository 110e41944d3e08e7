package app.camera.base.feature.cutout.util;

import app.drawing.layers.Layer;
import app.ui.page.api.Page;

/** Joins a layer to the page that edits it while its edit is pending. */
public class LayerListener {
    public final Layer layer;
    public final Page page;

    public LayerListener(Layer layer, Page page) {
        this.layer = layer;
        this.page = page;
    }

    public static LayerListener createListener(Layer layer, Page page) {
        return new LayerListener(layer, page);
    }
}
