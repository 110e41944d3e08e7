package app.camera.base.feature.cutout.edit;

import java.util.HashMap;
import java.util.Map;

import app.drawing.layers.Layer;
import app.ui.page.api.Page;

/** Which layer each open page edits, and the page id each layer is shown under. */
public class LayerPages {
    public final Map<Page, Layer> layers = new HashMap<>();
    public final Map<Layer, String> ids = new HashMap<>();

    public Layer findPage(Page page) {
        return layers.get(page);
    }

    public void updateLayer(Layer layer, String id) {
        ids.put(layer, id);
    }
}
