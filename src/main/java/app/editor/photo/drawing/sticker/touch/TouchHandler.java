package app.editor.photo.drawing.sticker.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;

/**
 * Press, move and release callbacks. The container comes with every call.
 */
public interface TouchHandler {

    void onDown(StickerContainer stickerContainer, MotionEvent event);

    void onMove(StickerContainer stickerContainer, MotionEvent event);

    void onUp(StickerContainer stickerContainer, MotionEvent event);
}
