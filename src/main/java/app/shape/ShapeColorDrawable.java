/*
 * Keeps the ColorDrawable API but paints a triangle, so the color, alpha and filter setters all
 * act on the drawable's own Paint rather than superclass state. The triangle's Path is rebuilt on
 * every bounds change, and built from the current bounds on first draw if none exists yet. Opacity
 * is judged from that same paint.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;

/**
 * {@link ColorDrawable} that fills a triangle over its bounds with the paint color.
 * The shape type selects where the apex points: 0 left, 1 up, 2 right, 3 down.
 */
public class ShapeColorDrawable extends ColorDrawable {
    public final Paint paint;
    public final int shapeType;
    public final int backgroundColor;
    public Path path;

    public ShapeColorDrawable(@ColorInt int color, int shapeType) {
        super();
        this.backgroundColor = Color.TRANSPARENT;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.shapeType = shapeType;
    }

    @Override
    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        // Covers a draw that comes before any bounds change.
        if (path == null) updatePath(getBounds());
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        if (paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }

        // The unsigned shift gives the alpha byte as 0..255; 0x80FF0000 gives 128, which is
        // TRANSLUCENT.
        switch (paint.getColor() >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Points are relative to (0,0), not bounds.left/top, and midpoints use integer division. For
     * shape 1 at 100x61 the points are (0,61), (50,0), (100,61), with the apex at y 0. A shape
     * type outside 0..3 leaves an empty path, so nothing is drawn.
     */
    public final synchronized void updatePath(Rect bounds) {
        path = new Path();
        switch (shapeType) {
            case 0:
                path.moveTo(bounds.width(), bounds.height());
                path.lineTo(0, bounds.height() / 2);
                path.lineTo(bounds.width(), 0);
                path.lineTo(bounds.width(), bounds.height());
                break;
            case 1:
                path.moveTo(0, bounds.height());
                path.lineTo(bounds.width() / 2, 0);
                path.lineTo(bounds.width(), bounds.height());
                path.lineTo(0, bounds.height());
                break;
            case 2:
                path.moveTo(0, 0);
                path.lineTo(bounds.width(), bounds.height() / 2);
                path.lineTo(0, bounds.height());
                path.lineTo(0, 0);
                break;
            case 3:
                path.moveTo(0, 0);
                path.lineTo(bounds.width() / 2, bounds.height());
                path.lineTo(bounds.width(), 0);
                path.lineTo(0, 0);
                break;
        }
        path.close();
    }
}
