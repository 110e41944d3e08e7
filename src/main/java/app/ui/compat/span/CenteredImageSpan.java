package app.ui.compat.span;

import android.graphics.drawable.Drawable;

/** An icon span placed on the middle of the text line, with the given space on each side. */
public class CenteredImageSpan extends ViewImageSpan {

    public CenteredImageSpan(Drawable drawable, int verticalAlignment, int marginLeft, int marginRight, int verticalOffset) {
        super(drawable, verticalAlignment, marginLeft, marginRight, verticalOffset);
        setVerticalCentered(true);
    }
}
