package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The hint shown under the sticker, kept between the top and bottom bars. */
public class HintView extends FrameLayout {
    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places the hint offset below the anchor's bottom, within the top bar's bottom and the bottom bar's top. */
    public void setOffset(int offset, int anchorBottom, View top, View bottom) {
        float y = anchorBottom + offset;
        if (bottom != null) {
            y = Math.min(y, bottom.getTop() - getHeight());
        }
        if (top != null) {
            y = Math.max(y, top.getBottom());
        }
        setY(y);
    }
}
