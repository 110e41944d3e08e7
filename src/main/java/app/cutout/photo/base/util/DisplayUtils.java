package app.cutout.photo.base.util;

import android.content.Context;

import app.common.core.shared.util.ScreenHelper;

/** The screen's size for the cutout editor's menu. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The screen's width in pixels. */
    public static int getWidth(Context context) {
        return ScreenHelper.getWidth(context);
    }
}
