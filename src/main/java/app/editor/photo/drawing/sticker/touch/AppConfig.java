/*
 * Touch handler that, on press, reports the container's handled group layer to the layer operation
 * listener's onDraw; move and release are ignored.
 */
package app.editor.photo.drawing.sticker.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

public class AppConfig implements TouchHandler {

    @Override
    public void onDown(StickerContainer stickerContainer, MotionEvent event) {
        // The listener is optional; with none set the press does nothing.
        if (stickerContainer.getLayerOperationListener() != null) {
            stickerContainer.getLayerOperationListener().onDraw(stickerContainer.getHandingGroupLayer());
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
