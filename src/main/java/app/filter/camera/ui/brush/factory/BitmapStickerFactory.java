package app.filter.camera.ui.brush.factory;

import android.graphics.Bitmap;

import valrirel.BorderSticker;

/**
 * Makes the sticker the canvas places for a bitmap.
 */
public interface BitmapStickerFactory {
    BorderSticker createSticker(Bitmap bitmap);
}
