/*
 * Declares, as abstract methods, the text-view-style operations a text target must support. These
 * cover line and width limits, gravity, padding, text, size, typefaces, colors and line height. It
 * also includes setBounds and draw, so an implementation can be positioned and painted onto a
 * Canvas directly.
 */
package app.ui.compat.view;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Typeface;

public abstract class TextStyleTarget {

    public abstract void setMinLines(int min);

    public abstract void setMaxLines(int max);
    public abstract void setMinWidth(int px);

    public abstract void setGravity(int gravity);

    public abstract void setPadding(int left, int top, int right, int bottom);

    public abstract void setText(CharSequence text);
    public abstract CharSequence getText();

    public abstract void setTextSize(float size);

    /**
     * Regular and bold typefaces are kept as a separate pair, each with its own getter.
     */
    public abstract void setTypefaceRegular(final Typeface typefaceRegular);

    public abstract void setTypefaceBold(final Typeface typefaceBold);

    public abstract Typeface getTypefaceRegular();

    public abstract Typeface getTypefaceBold();
    public abstract void invalidate();

    public abstract void setTextColor(ColorStateList colors);

    public abstract int getCurrentTextColor();
    public abstract void setLinkTextColor(ColorStateList colors);
    public abstract int getLineHeight();

    public final boolean setState(int[] stateSet) {
        throw null;
    }

    public  abstract void setBounds(int left,int top,int right,int bottom);

    public  abstract void draw(Canvas canvas);
}
