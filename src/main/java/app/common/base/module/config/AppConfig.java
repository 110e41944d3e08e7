package app.common.base.module.config;

import android.content.Context;

import app.display.hdr.device.ShareContext;

/** The editor's settings kept on the device. */
public final class AppConfig {
    public static final String PREFS = "common_app_config";

    /** The emotion ids the template picker keeps, comma separated; empty keeps every group. */
    public static String getEmotionFilter() {
        return ShareContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("emotion_filter", "");
    }
}
