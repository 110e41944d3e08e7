package custom.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The relative layout a feed item's picture sits in; hints are laid over it. */
public class ItemRelativeLayout extends RelativeLayout {
    public ItemRelativeLayout(Context context) {
        super(context);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
