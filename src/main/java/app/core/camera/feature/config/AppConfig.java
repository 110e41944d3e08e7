package app.core.camera.feature.config;

import android.media.ExifInterface;
import android.util.SparseIntArray;

/**
 * Maps an image orientation in degrees (the MediaStore "orientation" value) to its EXIF orientation
 * constant, as BitmapUtils.roundBitmapCorners expects.
 */
public class AppConfig {
    public static final SparseIntArray attemptCount = new SparseIntArray(4);

    static {
        attemptCount.put(0, ExifInterface.ORIENTATION_NORMAL);
        attemptCount.put(90, ExifInterface.ORIENTATION_ROTATE_90);
        attemptCount.put(180, ExifInterface.ORIENTATION_ROTATE_180);
        attemptCount.put(270, ExifInterface.ORIENTATION_ROTATE_270);
    }
}
