package app.layer.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

/**
 * Handles the touch on one control point of the sticker container: press, move and release.
 */
public interface TouchListener {

    void onTouchDown(StickerContainer stickerContainer, MotionEvent event);

    void onTouchMove(StickerContainer stickerContainer, MotionEvent event);

    void onTouchUp(StickerContainer stickerContainer, MotionEvent event);
}
