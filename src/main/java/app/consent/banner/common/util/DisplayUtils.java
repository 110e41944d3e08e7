package app.consent.banner.common.util;

import android.content.Context;

/** Sizes of the template home page. */
public final class DisplayUtils {

    /** The home banner is as tall as the screen is wide. */
    public static float getBannerHeight(Context context) {
        return app.gallery.puzzle.common.util.DisplayUtils.getScreenWidth(context);
    }
}
