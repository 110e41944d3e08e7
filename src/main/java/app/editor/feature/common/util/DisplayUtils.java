package app.editor.feature.common.util;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
