package common.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the collage layout list's "random layout" entry. */
public class RandomItemLayout extends FrameLayout {

    public RandomItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
