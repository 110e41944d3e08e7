/*
 * Paints a solid color, either filling the canvas clip or, once a positive radius is set, as an
 * anti-aliased rounded rect over the inset bounds computed by the base class, and then draws an
 * optional wrapped drawable on top. On each bounds change the wrapped drawable is centered at its
 * intrinsic size. applyRadiusAndMode creates the rounded-rect paint lazily, and setColor keeps
 * that paint in sync with the color field.
 */
package app.widget.drawable.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Mutable Color Drawable
 */
public class RoundedColorDrawable extends InsetBoundsDrawable {
    public final Drawable drawable;
    public Paint roundRectPaint;
    @ColorInt
    public int color;
    /**
     * Positive values override the wrapped drawable's own intrinsic size when centering it; zero
     * keeps the drawable's value.
     */
    public int intrinsicWidth;
    public int intrinsicHeight;

    public RoundedColorDrawable(@ColorInt int color) {
        this(null, color);
    }

    public RoundedColorDrawable(Drawable drawable, @ColorInt int color) {
        this.drawable = drawable;
        setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (radius > 0) {
            canvas.drawRoundRect(insetBounds, radius, radius, roundRectPaint);
        } else {
            canvas.drawColor(color);
        }
        if (this.drawable!=null){
            this.drawable.draw(canvas);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (drawable!=null){
            int intrinsicWidth, intrinsicHeight;
            intrinsicWidth = this.intrinsicWidth > 0 ? this.intrinsicWidth : drawable.getIntrinsicWidth();
            intrinsicHeight = this.intrinsicHeight > 0 ? this.intrinsicHeight : drawable.getIntrinsicHeight();
            int width = bounds.width();
            int height = bounds.height();
            // Centers only when the drawable fits strictly inside both dimensions; otherwise its
            // previous bounds are kept. Example: bounds 100x60 with a 24x24 drawable give insets
            // 38 and 18, so it spans 24x24.
            if (intrinsicWidth < width && intrinsicHeight < height) {
                int insetX = (width - intrinsicWidth) / 2,
                        insetY = (height - intrinsicHeight) / 2;
                drawable.setBounds(bounds.left + insetX, bounds.top + insetY, bounds.right - insetX, bounds.bottom - insetY);
            }
        }
    }

    public RoundedColorDrawable applyRadiusAndMode(int radius, int mode) {
        super.setRadiusAndMode(radius, mode);
        if (roundRectPaint == null && radius > 0) {
            roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            roundRectPaint.setColor(color);
        }
        return this;
    }

    /**
     * Routing the base setter here means setRadius also creates the paint; applyRadiusAndMode
     * calls the super version, so there is no recursion.
     */
    @Override
    public InsetBoundsDrawable setRadiusAndMode(int radiusPx, int applyMode) {
        return applyRadiusAndMode(radiusPx, applyMode);
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        if (roundRectPaint != null) {
            roundRectPaint.setColor(color);
        }
        invalidateSelf();
    }
}
