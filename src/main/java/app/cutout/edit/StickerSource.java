package app.cutout.edit;

import app.drawing.layers.Layer;

/** Where a sticker's picture came from: the layer it was taken from. */
public class StickerSource {
    public Layer layer;

    /** The source no longer follows its layer's edits. */
    public void reset() {
        if (layer != null) {
            layer.reset();
        }
    }

    public void release() {
        if (layer != null) {
            layer.release();
        }
        layer = null;
    }
}
