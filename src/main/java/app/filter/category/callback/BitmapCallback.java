package app.filter.category.callback;

import android.graphics.Bitmap;

/**
 * Extends nothing and has one method, so a lambda can implement it.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);

    /** The filter preview hands its rendered picture on under this name. */
    default void setBitmap(Bitmap bitmap) {
        onBitmapReady(bitmap);
    }
}
