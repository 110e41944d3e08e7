/*
 * Reads the width in pixels from the context's display metrics, which follow the current
 * orientation.
 */
package app.common.core.shared.util;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
