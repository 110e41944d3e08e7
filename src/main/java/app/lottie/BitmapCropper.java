/*
 * Scales a bitmap to fit within the width and height stored on a MusicRecord, keeping its aspect
 * ratio and centring it on a new ARGB_8888 bitmap, so any uncovered bands stay transparent. The
 * shared INSTANCE holds no state.
 */
package app.lottie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapCropper {

    public static final BitmapCropper INSTANCE;

    static {
        INSTANCE = new BitmapCropper();
    }

    // Fits the whole bitmap, centred, into a canvas of the bean's size.
    public final Bitmap crop(Bitmap bitmap, MusicRecord bean) {
        if (bitmap == null || bean == null) {
            return null;
        }
        // On an exact size match the input object itself comes back, not a copy.
        if (bitmap.getWidth() == bean.width && bitmap.getHeight() == bean.height) {
            return bitmap;
        }
        int newWidth = bean.width;
        int newHeight = bean.height;
        Bitmap newBmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        int left = 0;
        int top = 0;
        int right = newWidth;
        int bottom = newHeight;
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Cross-multiplying compares aspect ratios without floats: 1000x500 into 720x960 gives
        // 960000 > 360000, so the drawn height is 500*720/1000 = 360, with top 300 and bottom 660.
        if (bitmap.getWidth() * newHeight > newWidth * bitmap.getHeight()) {
            int tmp = (bitmap.getHeight() * newWidth) / bitmap.getWidth();
            top = (newHeight - tmp) / 2;
            bottom = (newHeight + tmp) / 2;
        } else {
            int tmp2 = (bitmap.getWidth() * newHeight) / bitmap.getHeight();
            left = (newWidth - tmp2) / 2;
            right = (newWidth + tmp2) / 2;
        }
        Rect dst = new Rect(left, top, right, bottom);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, src, dst, paint);
        return newBmp;
    }
}
