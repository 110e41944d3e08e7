/*
 * Renders this layout's current content into a new Bitmap. getWidthAndHeight stores the size in
 * the public width and height fields, falling back to a 3:4 portrait frame when a side is zero.
 * getBitmap then picks a pixel format, draws through a Canvas offset by the scroll position, and
 * returns null on zero size or any exception.
 */
package com.abc.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.order.CameraUtils2;

public class ExtConstraintLayout extends ConstraintLayout {

    public int width = 0;
    public int height = 0;

    public ExtConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void getWidthAndHeight() {
        this.width = this.getRight() - this.getLeft();
        this.height = this.getBottom() - this.getTop();
        // Example: a width of 1080 with a height of 0 gives 1080*4/3 = 1440. If both are zero, the
        // screen width is used instead. A null context leaves zeros, so getBitmap returns null.
        if (height == 0 || width == 0) {
            if (width > 0) {
                height = width * 4 / 3;
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            width = (int) CameraUtils2.getScreenWidth(context);
            height = width * 4 / 3;
        }
    }

    public Bitmap getBitmap() {
        Bitmap bmp = null;
        try {
            getWidthAndHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            Bitmap.Config quality;
            int color = getDrawingCacheBackgroundColor();
            // A nonzero cache background or an opaque view needs no alpha, so the smaller RGB_565
            // format is used; otherwise ARGB_8888 keeps transparency.
            boolean opaque = color != 0 || isOpaque();
            if (opaque) {
                quality = Bitmap.Config.RGB_565;
            } else {
                getDrawingCacheQuality();
                quality = Bitmap.Config.ARGB_8888;
            }
            bmp = Bitmap.createBitmap(getResources().getDisplayMetrics(), width, height, quality);
            int density = getResources().getDisplayMetrics().densityDpi;
            bmp.setDensity(density);
            boolean drawBackground = getDrawingCacheBackgroundColor() != 0;
            Canvas canvas = new Canvas(bmp);
            if(drawBackground){
                bmp.eraseColor(getDrawingCacheBackgroundColor());
            }
            computeScroll();
            // Translating by the negative scroll offset puts the scrolled region at the bitmap
            // origin, and the restore undoes it after drawing.
            final int restoreCount = canvas.save();
            canvas.translate(-getScrollX(),
                    -getScrollY());
            draw(canvas);
            canvas.restoreToCount(restoreCount);
            canvas.setBitmap(null);
        } catch (Exception ignore) {
            if (bmp != null) {
                bmp.recycle();
            }
            bmp = null;
        }
        return bmp;
    }

}
