/*
 * Measures a RelativeLayout as a square whose side is either a set fraction of the offered width
 * or the full offered width. The fraction comes from a styled attribute read once in the
 * constructor, which defaults to 0. It can later be changed through setWidthPercentOfParent, which
 * triggers a new measure pass.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.display.hdr.style.Sticker;

public final class PercentWidthRelativeLayout extends RelativeLayout {

    /**
     * A value of 0 selects the full-width square.
     */
    public float widthPercent;

    public PercentWidthRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Sticker.SquareRelativeLayout, defStyleAttr, 0);
        this.widthPercent = typedArray.getFloat(Sticker.SquareRelativeLayout_width_percent_of_parent, 0.0f);
        typedArray.recycle();
    }

    public PercentWidthRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    // With a width percent set, the view becomes a square of that fraction of the given width;
    // otherwise it is a square of the full width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (!(this.widthPercent == 0.0f)) {
            // For example, an offered width of 1080 with a percent of 0.333 gives 359.64, which
            // the cast truncates to 359, so both sides are exactly 359.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (((float) size) * this.widthPercent), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (((float) size) * this.widthPercent), View.MeasureSpec.EXACTLY));
        } else {
            // The width spec is passed unchanged, so its mode still applies, while the height is
            // forced to exactly the offered width.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        }
    }

    public final void setWidthPercentOfParent(float percent) {
        // Zero and negative values are ignored, so once a fraction is set this setter cannot
        // switch back to full width.
        if (percent <= 0.0f) {
            return;
        }
        this.widthPercent = percent;
        // requestLayout makes onMeasure run again with the new fraction.
        requestLayout();
    }
}
