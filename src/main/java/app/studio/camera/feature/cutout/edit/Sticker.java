package app.studio.camera.feature.cutout.edit;

import android.graphics.Bitmap;

import app.drawing.layers.LayerGroup;
import camera.focus.EdgeState;

/** A sticker of the camera studio's cutout page: a layer group with its picture's path. */
public class Sticker extends LayerGroup {

    public Sticker(EdgeState params, Bitmap bitmap) {
        super(params, bitmap);
    }

    /** Brings the element state up to date before the sticker is placed. */
    public void prepare() {
        refresh();
    }

    public void setScale(float scale) {
        float current = getScale();
        if (current != 0) {
            getMatrix().postScale(scale / current, scale / current);
        }
    }

    public void setVisible(boolean visible) {
        hidden = !visible;
    }

    public String getPath() {
        return params == null ? null : params.source;
    }
}
