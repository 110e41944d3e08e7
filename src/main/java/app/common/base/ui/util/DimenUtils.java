package app.common.base.ui.util;

import android.content.Context;
import android.util.TypedValue;

/** 尺寸工具类: dp to whole pixels and the screen size in pixels. */
public final class DimenUtils {

    private DimenUtils() {
    }

    /** dp 转 px, truncated to whole pixels. */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** 屏幕宽度 (px) */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度 (px) */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
