package app.popup.notification.util;

import android.content.Context;
import android.util.TypedValue;

/** 尺寸工具: dp to px for the notification popup's views. */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    /** dp 转 px, truncated to whole pixels. */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
