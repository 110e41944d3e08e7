package app.cutout.editor.sticker.edit.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cutout.editor.sticker.edit.snapshot.MaskParams;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

/** The layers placed on the canvas with the edit each came from, and the tool pages open for them. */
public class ClickThrottle {
    public final List<Layer> layers = new ArrayList<>();
    public final Map<Layer, MaskParams> params = new HashMap<>();
    public final Map<Integer, Layer> states = new HashMap<>();
    public final List<BasePage> pages = new ArrayList<>();

    public void addLayer(Layer layer, MaskParams edit) {
        if (!layers.contains(layer)) {
            layers.add(layer);
        }
        params.put(layer, edit);
    }

    /** Puts the layer first, before every other placed layer. */
    public void insertLayer(LayerGroup layer) {
        layers.remove(layer);
        layers.add(0, layer);
    }

    /** Records the layer as the one of the tool page with the id. */
    public void addState(Layer layer, int pageId) {
        states.put(pageId, layer);
    }

    public Layer findLayerById(int layerId) {
        for (Layer layer : layers) {
            if (layer.getLayerId() == layerId) {
                return layer;
            }
        }
        return null;
    }

    public Layer findLayer(PageState page) {
        return states.get(page.id);
    }

    public BasePage findPage(PageState page) {
        for (BasePage p : pages) {
            if (p.getLayerId() == page.id) {
                return p;
            }
        }
        return null;
    }

    public void remove(BasePage page) {
        pages.remove(page);
    }
}
