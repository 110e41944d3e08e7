package app.gallery.puzzle.common.util;

import android.content.Context;
import android.util.TypedValue;

/** Sizes for the puzzle editor's lists: dp to whole pixels and the screen width. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to px, truncated to whole pixels. */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
