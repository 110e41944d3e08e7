package app.editor.photo.drawing.sticker.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

/**
 * Touch handler that, on press, passes the container's handled group layer to the listener's
 * onDelete; move and release are ignored.
 */
public class Sticker implements TouchHandler {

    @Override
    public void onDown(StickerContainer stickerContainer, MotionEvent event) {
        // Nothing happens when no listener is registered.
        if (stickerContainer.getLayerOperationListener() != null) {
            stickerContainer.getLayerOperationListener().onDelete(stickerContainer.getHandingGroupLayer());
        }
    }

    @Override
    public void onMove(StickerContainer stickerContainer, MotionEvent event) {
        // nothing.
    }

    @Override
    public void onUp(StickerContainer stickerContainer, MotionEvent event) {
        // nothing.
    }
}
