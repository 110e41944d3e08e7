package app.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import app.photo.base.editor.mask.MaskParams;
import camera.focus.EdgeState;

/**
 * A sticker of the cutout background page: a layer group with the mask it was cut with, the source
 * of its picture and the sticker item it shows.
 */
public class Sticker extends LayerGroup {
    public MaskParams mask;
    public StickerSource source;
    public StringDecoder sticker;

    public Sticker(EdgeState edgeState, Bitmap bitmap) {
        super(edgeState, bitmap);
    }

    public MaskParams getMask() {
        return mask;
    }

    public StickerSource getSource() {
        return source;
    }

    public StringDecoder getSticker() {
        return sticker;
    }

    /** Makes the sticker ready to be drawn again from its params. */
    public void prepare() {
        refresh();
    }
}
