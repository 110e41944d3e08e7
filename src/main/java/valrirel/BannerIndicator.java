/*
 * Measures and draws a page indicator from one shared Sticker of options, which the
 * RoundRectIndicatorDrawer reads when it measures and paints. The view itself only keeps the two
 * in step and asks for a new layout or a redraw.
 */
package valrirel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.banner.indicator.RoundRectIndicatorDrawer;
import app.banner.indicator.Sticker;

/**
 * The page indicator under a banner: one rounded slider per page, the current one highlighted.
 */
public final class BannerIndicator extends View {
    /**
     * The drawer is built on this same options object, so writing into it, as onPageSelected does,
     * reaches the drawer without rebuilding it.
     */
    private Sticker indicatorOptions = new Sticker();
    private RoundRectIndicatorDrawer drawer = new RoundRectIndicatorDrawer(indicatorOptions);

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorOptions(Sticker options) {
        indicatorOptions = options;
        // A new options object needs a new drawer, because the old one still reads the previous
        // options.
        drawer = new RoundRectIndicatorDrawer(options);
        requestLayout();
        invalidate();
    }

    public Sticker getIndicatorOptions() {
        return indicatorOptions;
    }

    /** The page count changed: measure and draw again. */
    public void reset() {
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        // Only a redraw is asked for, since changing the position does not change the measured
        // size.
        indicatorOptions.currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the drawer and height from the stroke width, each rounded up, then
        // fitted to the parent's limits by resolveSize.
        setMeasuredDimension(
                resolveSize((int) Math.ceil(drawer.measureWidth()), widthMeasureSpec),
                resolveSize((int) Math.ceil(indicatorOptions.strokeWidth), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawer.draw(canvas);
    }
}
