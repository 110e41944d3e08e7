/*
 * A text view that resizes and tints its compound drawables from XML attributes. initAttributes
 * reads a tint colour and a width/height pair per side into drawableSizes, indexed left, top,
 * right, bottom to match DRAWABLE_SIZE_ATTRS, and re-applies the current drawables when one of
 * them needs a change. The setCompoundDrawables override sets each drawable's bounds and colour
 * filter before passing it on, so drawables set later from code get the same treatment.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import AppHolder.base.DeepLinkRouter.res.WidgetStyleables;

public class DrawableTintTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Rows are in left, top, right, bottom order, matching getCompoundDrawables and the override's
     * parameters.
     */
    public static final int[][] DRAWABLE_SIZE_ATTRS = {
            {
                    WidgetStyleables.EnhancedTextView_drawableLeftWidth,
                    WidgetStyleables.EnhancedTextView_drawableLeftHeight
            },
            {
                    WidgetStyleables.EnhancedTextView_drawableTopWidth,
                    WidgetStyleables.EnhancedTextView_drawableTopHeight
            },
            {
                    WidgetStyleables.EnhancedTextView_drawableRightWidth,
                    WidgetStyleables.EnhancedTextView_drawableRightHeight
            },
            {
                    WidgetStyleables.EnhancedTextView_drawableBottomWidth,
                    WidgetStyleables.EnhancedTextView_drawableBottomHeight
            }
    };


    /**
     * Pixel width and height per side; 0 in either slot leaves that drawable's bounds as they are.
     */
    public final int[][] drawableSizes = {
            {0, 0},
            {0, 0},
            {0, 0},
            {0, 0}
    };

    /**
     * 0 means no tint is applied.
     */
    public int drawableTintColor;

    /**
     * Tells the framework that alpha can be applied without an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public DrawableTintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // With no attributes, sizes and tint stay 0 and the drawables are left alone.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, WidgetStyleables.EnhancedTextView,
                    defStyleAttr, 0);
            // This is set when a present drawable has both a width and a height, or a tint colour
            // is given, so that it gets re-set through the override below.
            boolean tinted = false;
            //着色
            drawableTintColor = a.getColor(WidgetStyleables.EnhancedTextView_drawableTint, 0);

            //重新设置图片尺寸
            Drawable[] drawables = getCompoundDrawables();
            // getCompoundDrawables returns four entries, one per row of DRAWABLE_SIZE_ATTRS.
            int count = drawables == null ? 0 : drawables.length;
            for (int i = 0; i < count; i++) {
                int dw = a.getDimensionPixelSize(DRAWABLE_SIZE_ATTRS[i][0], 0);
                int dh = a.getDimensionPixelSize(DRAWABLE_SIZE_ATTRS[i][1], 0);
                drawableSizes[i][0] = dw;
                drawableSizes[i][1] = dh;
                // E.g. a left size of 24x24 with a left drawable sets tinted; sizes given for a
                // side with no drawable do not.
                if ((dh > 0 && dw > 0) || drawableTintColor != 0) {
                    tinted = tinted || drawables[i] != null;
                }
            }
            if (tinted) {
                setCompoundDrawables(
                        drawables[0],
                        drawables[1],
                        drawables[2],
                        drawables[3]
                );
            }
            a.recycle();
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Field initializers run only after the superclass constructor, so a call made during it
        // sees null here and passes the drawables through unchanged.
        if (drawableSizes == null) {
            super.setCompoundDrawables(left, top, right, bottom);
            return;
        }
        Drawable[] drawables = new Drawable[]{
                left, top, right, bottom
        };
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable != null) {
                //改变尺寸
                int dw = drawableSizes[i][0];
                int dh = drawableSizes[i][1];
                // Both dimensions must be positive; e.g. 24x0 keeps the drawable's existing
                // bounds.
                if (dh > 0 && dw > 0) {
                    drawable.setBounds(0, 0, dw, dh);
                }
                //着色
                if (drawableTintColor != 0) {
                    // mutate keeps the colour filter from affecting other users of the same
                    // drawable state.
                    drawable = drawable.mutate();
                    // SRC_ATOP keeps the drawable's alpha and replaces its colour with the tint.
                    drawable.setColorFilter(new PorterDuffColorFilter(
                            drawableTintColor, PorterDuff.Mode.SRC_ATOP));
                    drawables[i] = drawable;
                }
            }
        }
        super.setCompoundDrawables(
                drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
