package app.camera.base.feature.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import camera.focus.EdgeState;

/** A picture layer with the sticker that sits on it, if any. */
public class Sticker extends LayerGroup {
    public SimpleView sticker;

    public Sticker(EdgeState state, Bitmap bitmap) {
        super(state, bitmap);
    }

    public SimpleView getSticker() {
        return sticker;
    }
}
