/*
 * getSize reserves marginLeft, the icon width, marginRight and extraSpan and, when given font
 * metrics, sets the line height; draw moves the canvas to the icon's top-left and draws the
 * drawable in its own bounds. Centring is chosen by verticalCentered, which CenteredImageSpan
 * switches on.
 */
package app.ui.compat.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An icon inside text, with space kept before and after it. The view it is shown in, and extra
 * space asked for by that view, are given through setView; a vertically centred icon sits on the
 * middle of the text line, moved by verticalOffset pixels.
 */
public class ViewImageSpan extends ImageSpan {

    public final int marginLeft;
    public final int marginRight;
    public final int verticalOffset;
    public View view;
    /**
     * Adds to the reserved width only; draw never uses it, so the space stays empty after the
     * icon.
     */
    public int extraSpan;
    public boolean verticalCentered;

    public ViewImageSpan(Drawable drawable, int verticalAlignment, int marginLeft, int marginRight, int verticalOffset) {
        super(drawable, verticalAlignment);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.verticalOffset = verticalOffset;
    }

    public void setView(View view, int extraSpan) {
        this.view = view;
        this.extraSpan = extraSpan;
    }

    public void setVerticalCentered(boolean verticalCentered) {
        this.verticalCentered = verticalCentered;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        // Centred, the line keeps the text's own metrics, so a tall icon does not make it taller;
        // otherwise the icon stands on the baseline and sets the ascent to its full height.
        if (fm != null && verticalCentered) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            fm.ascent = textFm.ascent;
            fm.descent = textFm.descent;
            fm.top = textFm.top;
            fm.bottom = textFm.bottom;
        } else if (fm != null) {
            fm.ascent = -bounds.height();
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        // Example: margins 4 and 6, a 20-pixel-wide icon and extraSpan 0 reserve 30 pixels.
        return marginLeft + bounds.width() + marginRight + extraSpan;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        int transY;
        if (verticalCentered) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // ascent is negative, so y + (descent + ascent) / 2 is the text's middle; with ascent
            // -30, descent 8 and a 20-pixel icon, transY is y - 11 - 10 = y - 21.
            transY = y + (fm.descent + fm.ascent) / 2 - bounds.height() / 2;
        } else {
            transY = bottom - bounds.height();
        }
        // Restoring undoes the translate, so drawing after this span keeps its position.
        canvas.save();
        canvas.translate(x + marginLeft, transY + verticalOffset);
        drawable.draw(canvas);
        canvas.restore();
    }
}
