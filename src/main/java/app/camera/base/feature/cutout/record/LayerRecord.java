package app.camera.base.feature.cutout.record;

import app.drawing.layers.Layer;
import app.photo.edit.ui.history.record.RenderItem;

/** The history step of a layer added to the cutout page, at its index among the layers. */
public class LayerRecord extends RenderItem {
    public Layer layer;
    public int index;

    public static LayerRecord of(Layer layer, int index) {
        LayerRecord record = new LayerRecord();
        record.layer = layer;
        record.index = index;
        return record;
    }
}
