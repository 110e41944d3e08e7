package app.image.loader;

import android.graphics.Bitmap;

import app.imaging.render.engine.core.filter.base.ProgressCallback;

/**
 * CropTask implements this to decode image bytes and supply callbacks.
 */
public interface ResultListener {
    Bitmap decode(byte[] bArr);

    ProgressCallback getEmptyCallback();

    ProgressCallback getProgressCallback();

    boolean isLoadNeeded();
}
