/*
 * Encodes bitmaps to JPEG with an optional turn and rescale, and reads a JPEG's EXIF orientation
 * as degrees from either a file or a byte array.
 */
package app.main.common.camera.codec;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * JPEG encoding and EXIF orientation reading for BitmapUtils.
 */
public class BitmapCompressor {

    /**
     * Writes the bitmap as JPEG, turned by rotation degrees and scaled to width x height when it
     * differs from the bitmap's size.
     */
    public static boolean encode(Bitmap bitmap, OutputStream out, int rotation, int width, int height, int quality) {
        Bitmap output = bitmap;
        // The matrix path runs only when something changes; otherwise the caller's bitmap is
        // compressed as it is. Rotation 360 with the same size skips it, since 360 % 360 is 0.
        if (rotation % 360 != 0 || width != bitmap.getWidth() || height != bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            // Scaling comes before rotating, so width and height are the size before the turn: a
            // 400x300 bitmap with width 800, height 600 and rotation 90 is written as 600x800.
            matrix.postScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            matrix.postRotate(rotation);
            output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        boolean done = output.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Only the copy made here is recycled; the caller's bitmap stays usable.
        if (output != bitmap) {
            output.recycle();
        }
        return done;
    }

    public static int readOrientation(File file) throws IOException {
        return toDegrees(new ExifInterface(file.getAbsolutePath()));
    }

    public static int readOrientation(byte[] data) throws IOException {
        return toDegrees(new ExifInterface(new ByteArrayInputStream(data)));
    }

    private static int toDegrees(ExifInterface exif) {
        // A missing orientation tag reads as normal, and mirrored or any other values fall through
        // to 0 degrees.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
