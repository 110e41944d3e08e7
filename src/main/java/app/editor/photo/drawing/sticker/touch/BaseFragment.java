/*
 * Touch handler whose press makes the container refit to its rect; moves and releases do nothing,
 * so the fit runs once at the start of each gesture.
 */
package app.editor.photo.drawing.sticker.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

public class BaseFragment implements TouchHandler {

    @Override
    public void onDown(StickerContainer stickerContainer, MotionEvent event) {
        stickerContainer.fitToRect();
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
