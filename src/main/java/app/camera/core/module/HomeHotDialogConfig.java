package app.camera.core.module;

import android.content.Context;

import app.cache.broadcast.AssetHelper;

/**
 * Whether the result page offers the featured effect's dialog: a cloud config switch, off unless
 * the config turns it on.
 */
public final class HomeHotDialogConfig {
    private static final String KEY_HOME_HOT_DIALOG = "home_hot_dialog";

    private HomeHotDialogConfig() {
    }

    public static boolean shouldShow(Context context) {
        return AssetHelper.getInt(KEY_HOME_HOT_DIALOG, 0) == 1;
    }
}
