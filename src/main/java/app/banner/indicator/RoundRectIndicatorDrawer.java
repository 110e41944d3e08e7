/*
 * Draws the indicator as a rounded rectangle from the base drawer's rect and paint, with f and f2
 * as the x and y corner radii.
 */
package app.banner.indicator;

import android.graphics.Canvas;

public final class RoundRectIndicatorDrawer extends BaseIndicatorDrawer {
    public RoundRectIndicatorDrawer(Sticker indicatorOptions) {
        super(indicatorOptions);
    }

    @Override
    public void drawIndicator(Canvas canvas, float f, float f2) {
        canvas.drawRoundRect(getRect(), f, f2, getPaint());
    }
}
