package com.filter.camera.common;

import android.content.Context;

/**
 * Size helpers.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** dp in pixels on this device. */
    public static float dp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
