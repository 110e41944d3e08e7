package app.camera.studio.cutout.edit.util;

import android.graphics.Bitmap;

import app.drawing.layers.Layer;

/** A layer of the cutout background page with the picture it showed, kept for its undo step. */
public class LayerItem {
    public Layer layer;
    public Bitmap bitmap;
    /** The background item the history holds (on the history's own item). */
    public LayerItem layerItem;

    public static LayerItem create(Layer layer, Bitmap bitmap) {
        LayerItem item = new LayerItem();
        item.layer = layer;
        item.bitmap = bitmap;
        return item;
    }
}
