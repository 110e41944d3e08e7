/*
 * Touch handler that releases the container as soon as it is pressed; the move and release events
 * of that gesture are ignored.
 */
package app.editor.photo.drawing.sticker.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

public class EventTracker implements TouchHandler {

    @Override
    public void onDown(StickerContainer stickerContainer, MotionEvent event) {
        stickerContainer.release();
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
