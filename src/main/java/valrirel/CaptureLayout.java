/*
 * Renders this layout's current content into a new Bitmap. getBitmap first calls
 * getWidthAndHeight, which writes the public width and height fields, and then draws the view at
 * its scroll offset onto a canvas backed by that bitmap. When the view has no laid-out size, a 3:4
 * portrait size is derived from the view width or the screen width.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CaptureLayout extends ConstraintLayout {
    public int width=0;
    public int height=0;
    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the laid-out bounds. If either side is zero, it keeps a positive width and sets height
     * to 4/3 of it, or else falls back to the display width. For example, width 1080 and height 0
     * gives 1440, with integer division truncating. If there is no context, the fields are left as
     * they are, and a zero side makes getBitmap return null.
     */
    private void getWidthAndHeight(){
        width = getRight() - getLeft();
        height = getBottom() - getTop();
        if(height == 0 || width == 0) {
            if (width > 0) {
                height = width * 4 / 3;
                return;
            }

            Context context = getContext();
            if (context == null)
                return;


            width = context.getResources().getDisplayMetrics().widthPixels;
            height = width * 4 / 3;
        }
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        // Exceptions are swallowed and give a null result.
        try {
            getWidthAndHeight();
            int width = this.width;
            int height = this.height;

            if (width <= 0 || height <= 0)
                return null;

            Bitmap.Config bitmapConfig;
            // Uses ARGB_8888 only when there is no drawing-cache background color and the view is
            // not opaque. Otherwise it uses RGB_565, which has no alpha channel.
            if (getDrawingCacheBackgroundColor() == 0 && !isOpaque()) {
                getDrawingCacheQuality();
                bitmapConfig = Bitmap.Config.ARGB_8888;
            } else {
                bitmapConfig = Bitmap.Config.RGB_565;
            }

            bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(),
                    width, height, bitmapConfig);
            bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
            boolean opaque = getDrawingCacheBackgroundColor() != 0;
            Canvas canvas = new Canvas(bitmap);

            // A nonzero background color fills the bitmap first, so pixels the view does not draw
            // show that color.
            if (opaque) {
                bitmap.eraseColor(getDrawingCacheBackgroundColor());
            }

            // computeScroll updates the scroll position before drawing. Translating by the
            // negative scroll puts the visible region at the bitmap origin, and restoreToCount
            // undoes that translation.
            computeScroll();
            int restoreCount = canvas.save();
            canvas.translate((float) (-getScrollX()), (float) (-getScrollY()));
            draw(canvas);
            canvas.restoreToCount(restoreCount);
            canvas.setBitmap((Bitmap)null);

        } catch (Exception e) {
            // A bitmap created before the failure is recycled to free its memory.
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        return bitmap;
    }

}
