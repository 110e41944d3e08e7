package app.router.core.module.home.guide;

import android.content.Context;
import android.content.SharedPreferences;

import app.channel.AppInfo;

/**
 * The one-time guide of the edit entry: due on the first edit only; asking marks it shown.
 */
public final class PopupManager {
    public static final String PREFS = "edit_guide";
    public static final String KEY_SHOWN = "cutout_guide_shown";

    public static boolean shouldShowGuide() {
        Context context = AppInfo.getContext();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_SHOWN, false)) {
            return false;
        }
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        return true;
    }
}
