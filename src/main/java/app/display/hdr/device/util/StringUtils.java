package app.display.hdr.device.util;

import android.content.Context;

import app.ui.base.DisplayUtils;

/** Size conversions of the panels and dialogs; the same rule as DisplayUtils. */
public final class StringUtils {

    private StringUtils() {
    }

    /** dp to px, unrounded. */
    public static float dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
