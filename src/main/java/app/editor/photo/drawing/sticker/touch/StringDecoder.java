package app.editor.photo.drawing.sticker.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

/**
 * Touch handler using all three events: press reports onRotate and each move reports onCopy for
 * the handled group layer, while release hands the raw event back to the container.
 */
public class StringDecoder implements TouchHandler {

    @Override
    public void onDown(StickerContainer stickerContainer, MotionEvent event) {
        if (stickerContainer.getLayerOperationListener() != null) {
            stickerContainer.getLayerOperationListener().onRotate(stickerContainer.getHandingGroupLayer());
        }
    }

    @Override
    public void onMove(StickerContainer stickerContainer, MotionEvent event) {
        // This fires on every move event, so a single drag can call onCopy many times.
        if (stickerContainer.getLayerOperationListener() != null) {
            stickerContainer.getLayerOperationListener().onCopy(stickerContainer.getHandingGroupLayer());
        }
    }

    @Override
    public void onUp(StickerContainer stickerContainer, MotionEvent event) {
        // The container gets the release event even when no listener is registered.
        stickerContainer.handleTouch(event);
    }
}
