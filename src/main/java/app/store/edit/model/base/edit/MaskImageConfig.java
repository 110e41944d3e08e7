package app.store.edit.model.base.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;

/**
 * How a cached layer's bytes are turned into the picture: decoded at the given size, then run
 * through up to two filters, first before second.
 */
public class MaskImageConfig {
    public int width;
    public int height;
    public ImageLoader2 first;
    public ImageLoader2 second;

    public boolean isValid() {
        return width > 0 && height > 0;
    }

    public Bitmap decode(byte[] bytes) {
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return decoded == null ? null : Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    public ImageLoader2 getFirst() {
        return first;
    }

    public ImageLoader2 getSecond() {
        return second;
    }
}
