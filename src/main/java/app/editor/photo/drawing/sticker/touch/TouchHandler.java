package app.editor.photo.drawing.sticker.touch;

import android.view.MotionEvent;

import app.brush.StickerContainer;
import app.layer.touch.TouchListener;

/**
 * Press, move and release callbacks. The container comes with every call. A handler is the touch
 * listener of a control point (TouchableDrawable.setListener): its touch calls come here.
 */
public interface TouchHandler extends TouchListener {

    void onDown(StickerContainer stickerContainer, MotionEvent event);

    void onMove(StickerContainer stickerContainer, MotionEvent event);

    void onUp(StickerContainer stickerContainer, MotionEvent event);

    @Override
    default void onTouchDown(StickerContainer stickerContainer, MotionEvent event) {
        onDown(stickerContainer, event);
    }

    @Override
    default void onTouchMove(StickerContainer stickerContainer, MotionEvent event) {
        onMove(stickerContainer, event);
    }

    @Override
    default void onTouchUp(StickerContainer stickerContainer, MotionEvent event) {
        onUp(stickerContainer, event);
    }
}
