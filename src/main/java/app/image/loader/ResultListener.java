package app.image.loader;

import android.graphics.Bitmap;

import app.imaging.render.engine.core.filter.base.ProgressCallback;

/**
 * Two sides of one listener: CallbackAdapter takes the size report (onResult), CropTask decodes image
 * bytes and supplies callbacks. Each implementer overrides its own side; the other side answers
 * nothing.
 */
public interface ResultListener {

    /**
     * Receives a result's three identifiers, byte size and pixel dimensions.
     */
    default void onResult(String tag, String key, String value, int bytes, int width, int height) {
    }

    default Bitmap decode(byte[] bArr) {
        return null;
    }

    default ProgressCallback getEmptyCallback() {
        return null;
    }

    default ProgressCallback getProgressCallback() {
        return null;
    }

    default boolean isLoadNeeded() {
        return false;
    }

}
