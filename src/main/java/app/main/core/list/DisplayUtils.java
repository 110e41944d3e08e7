package app.main.core.list;

import android.content.Context;

/** Screen unit conversions. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The given dp value in pixels at the screen's density. */
    public static float dp(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
