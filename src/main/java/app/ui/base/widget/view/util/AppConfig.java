package app.ui.base.widget.view.util;

import android.graphics.Canvas;
import android.view.View;

import valrirel.RippleAnimationView;

/**
 * One circle of a ripple: filled or outlined with the ripple view's paint, inside its bounds.
 */
public class AppConfig extends View {
    public final RippleAnimationView host;

    public AppConfig(RippleAnimationView host) {
        super(host.getContext());
        this.host = host;
        setVisibility(INVISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f - host.paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, host.paint);
    }
}
