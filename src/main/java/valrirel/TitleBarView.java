package valrirel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/** A title bar whose title style can be set by name ("bold", "italic", otherwise normal). */
public class TitleBarView extends TitleBar {

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextStyle(String style) {
        int typeface = "bold".equals(style) ? Typeface.BOLD : "italic".equals(style) ? Typeface.ITALIC : Typeface.NORMAL;
        titleView.setTypeface(Typeface.DEFAULT, typeface);
    }
}
