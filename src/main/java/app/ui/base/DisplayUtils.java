package app.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.Size;
import android.util.TypedValue;

/**
 * 尺寸工具类: dp/sp to px and image sizes, the conversions of DimenUtils under the names the
 * screens call.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp 转 px, unrounded. */
    public static float dpToPx(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    /** dp 转 px with the system density, truncated to whole pixels. */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /** The screen's width in pixels. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dp(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    public static float dp2px(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    public static float createDp(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    /** sp 转 px, unrounded. */
    public static float spToPx(Context context, float sp) {
        return DimenUtils.spToPx(context, sp);
    }

    /** 获取图片尺寸; null for a blank path, a missing file or an undecodable image. */
    public static Size getImageSize(Context context, String path) {
        return DimenUtils.getImageSize(context, path);
    }
}
