package app.camera.common.feature.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import app.edit.layer.StickerItem;
import camera.focus.EdgeState;

/** A cutout layer of the camera's edit page, with the item it was made from and its decoder. */
public class Sticker extends LayerGroup {
    public final StickerItem item = new StickerItem();
    public DecoderStrategy decoder;

    public Sticker(EdgeState element, Bitmap bitmap) {
        super(element, bitmap);
    }

    /** The decoder of the layer's picture, or null when it has none. */
    public DecoderStrategy getDecoder() {
        return decoder;
    }

    public StickerItem getItem() {
        return item;
    }
}
