package app.studio.camera.feature.cutout.edit;

import android.graphics.Bitmap;

import camera.focus.EdgeState;

/** A sticker of the camera studio's cutout page: the studio's cutout layer, with its scale, visibility and picture's path. */
public class Sticker extends app.studio.base.camera.cutout.edit.Sticker {

    public Sticker(EdgeState params, Bitmap bitmap) {
        super(params, bitmap);
    }

    public void setScale(float scale) {
        float current = getScale();
        if (current != 0) {
            getMatrix().postScale(scale / current, scale / current);
        }
    }

    /** The group shows as its picture layer does. */
    public void setVisible(boolean visible) {
        if (baseLayer != null) {
            baseLayer.hidden = !visible;
        }
    }

    public String getPath() {
        EdgeState state = getEdgeState();
        return state == null ? null : state.source;
    }
}
