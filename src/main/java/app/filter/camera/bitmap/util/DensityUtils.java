package app.filter.camera.bitmap.util;

import android.content.Context;
import android.util.TypedValue;

/** 尺寸工具类: dp to whole pixels. */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp 转 px, truncated to whole pixels. */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
