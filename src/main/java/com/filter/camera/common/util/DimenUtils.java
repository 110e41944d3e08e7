package com.filter.camera.common.util;

import app.channel.AppInfo;

/**
 * Resource helpers on the application context.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** The app's string resource, or null before the app has a context. */
    public static String getString(int resId) {
        android.content.Context context = AppInfo.getContext();
        return context == null ? null : context.getString(resId);
    }
}
