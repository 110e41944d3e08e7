package app.cutout.edit;

import android.graphics.Bitmap;

import camera.focus.EdgeState;

/**
 * The cutout background page's layer being handled: it can be locked, has the controller that
 * draws it, and takes its picture back from its source.
 */
public class StickerLayer extends Sticker {
    public boolean locked;
    public LayerController controller;

    public StickerLayer(EdgeState edgeState, Bitmap bitmap) {
        super(edgeState, bitmap);
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public LayerController getController() {
        return controller;
    }

    /** The layer's source takes the layer's picture. */
    public void syncSource() {
        if (source != null && source.layer != null) {
            source.layer.setBitmap(getBitmap());
        }
    }
}
