package app.module.core.support.helper;

import android.content.Context;

import app.channel.AppInfo;

/**
 * The app's switch prefs ("sp_helper" file); the in-app switch is on unless saved off.
 */
public final class SPHelper {

    public static final String FILE = "sp_helper";
    public static final String KEY_ENABLED = "enabled";

    private static final SPHelper INSTANCE = new SPHelper();

    public static SPHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        Context context = AppInfo.getContext();
        return context == null
                || context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }
}
