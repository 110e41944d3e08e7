package com.filter.camera.lite;

/** App-wide run state: whether the app has just been updated (a plain flag the pages read and clear). */
public final class AppConfig {

    private static boolean updating;

    public static boolean isUpdating() {
        return updating;
    }

    public static void setUpdating(boolean value) {
        updating = value;
    }
}
