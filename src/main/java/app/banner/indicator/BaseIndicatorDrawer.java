package app.banner.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the sliders of a page indicator in a row from the left edge; the shape of one slider is
 * up to the subclass (drawIndicator, given the corner radii, draws getRect() with getPaint()).
 */
public abstract class BaseIndicatorDrawer {
    private final Sticker options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BaseIndicatorDrawer(Sticker options) {
        this.options = options;
    }

    public final Paint getPaint() {
        return paint;
    }

    public final RectF getRect() {
        return rect;
    }

    /** Width taken by all the sliders and the spaces between them. */
    public final float measureWidth() {
        int count = options.pageCount;
        if (count <= 0) {
            return 0f;
        }
        return options.checkedWidth + (count - 1) * (options.normalWidth + options.spacing);
    }

    public final void draw(Canvas canvas) {
        float left = 0f;
        for (int i = 0; i < options.pageCount; i++) {
            boolean checked = i == options.currentPosition;
            float width = checked ? options.checkedWidth : options.normalWidth;
            int color = checked ? options.checkedColor
                    : (options.inactiveColor != 0 ? options.inactiveColor : options.normalColor);
            paint.setColor(color);
            rect.set(left, 0f, left + width, options.strokeWidth);
            drawIndicator(canvas, options.radius, options.radius);
            left += width + options.spacing;
        }
    }

    public abstract void drawIndicator(Canvas canvas, float rx, float ry);
}
