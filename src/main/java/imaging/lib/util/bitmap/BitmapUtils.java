package imaging.lib.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and turning of the bitmaps that the photo editor's pages work on.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the whole stream and closes it; null when the data is not an image.
     */
    public static Bitmap decodeStream(InputStream in) {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Rotates the bitmap by degrees about (px, py); with recycle set the source is recycled when a
     * new bitmap was made. A rotation of 0 hands the source back.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees, float px, float py, boolean recycle) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycle && rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
