package app.main.module.util.display;

import android.content.Context;
import android.util.TypedValue;

/** 尺寸工具类: dp to whole pixels. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp 转 px, truncated to whole pixels. */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
