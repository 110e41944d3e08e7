package app.common.core.main;

import android.content.Context;

/** The screen size the album crop scales its image to. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
