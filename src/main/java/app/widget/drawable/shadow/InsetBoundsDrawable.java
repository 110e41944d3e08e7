package app.widget.drawable.shadow;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Base drawable that keeps inset bounds, optionally extended by the radius above the top
 * or below the bottom.
 */
public abstract class InsetBoundsDrawable extends Drawable {
    public int radius;
    public int inset;
    public int mode = 0;
    public RectF insetBounds = new RectF();

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        switch (mode) {
            case -2:
                // extend above the top by the radius
                insetBounds.set(bounds.left, bounds.top - radius, bounds.right, bounds.bottom);
                break;
            case -1:
                // extend below the bottom by the radius
                insetBounds.set(bounds.left, bounds.top,
                        bounds.right, bounds.bottom + radius);
                break;
            default:
                insetBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
                break;
        }
    }

    /**
     * sets the radius and mode; ignored unless the radius is positive
     *
     * @param radiusPx radius px
     * @param applyMode -2 to extend the bounds above the top, -1 to extend them below the bottom,
     *                  any other value to inset them on all sides
     * @return the drawable
     */
    public InsetBoundsDrawable setRadiusAndMode(int radiusPx, int applyMode) {
        if (radiusPx > 0) {
            this.radius = radiusPx;
            this.mode = applyMode;
        }
        return this;
    }

    /**
     * Sets the radius with mode 0, insetting the bounds on all sides.
     */
    public InsetBoundsDrawable setRadius(int radiusPx) {
        setRadiusAndMode(radiusPx, 0);
        return this;
    }

}
