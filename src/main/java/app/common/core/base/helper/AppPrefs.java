/*
 * Keeps the settings page's switches as booleans in the private preferences file app_settings,
 * through one lazily built shared instance; StorageUriHelper writes its folder uri into the same
 * file.
 */
package app.common.core.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import app.channel.AppInfo;

/**
 * The switches of the settings page, kept in one preferences file: camera setting, ads,
 * personalised content, update pushes and the granted storage folder.
 */
public final class AppPrefs {

    private static final String NAME = "app_settings";
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile AppPrefs instance;

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                // Checked again under the lock because two threads may both see null above, and
                // only the first may build it.
                if (instance == null) {
                    instance = new AppPrefs(AppInfo.getContext());
                }
            }
        }
        return instance;
    }

    public boolean isCameraSettingEnabled() {
        return prefs.getBoolean("camera_setting_enabled", false);
    }

    public void setCameraSettingEnabled(boolean enabled) {
        // apply changes the in-memory value at once and writes the file in the background, so a
        // following read already sees the new value.
        prefs.edit().putBoolean("camera_setting_enabled", enabled).apply();
    }

    /**
     * Ads, personal content and pushes default to on until switched off; the camera setting
     * defaults to off.
     */
    public boolean isAdEnabled() {
        return prefs.getBoolean("ad_enabled", true);
    }

    public void setAdEnabled(boolean enabled) {
        prefs.edit().putBoolean("ad_enabled", enabled).apply();
    }

    public boolean isPersonalEnabled() {
        return prefs.getBoolean("personal_enabled", true);
    }

    public void setPersonalEnabled(boolean enabled) {
        prefs.edit().putBoolean("personal_enabled", enabled).apply();
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("push_enabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean("push_enabled", enabled).apply();
    }

    public void setStorageTreeGranted(boolean granted) {
        prefs.edit().putBoolean("storage_tree_granted", granted).apply();
    }
}
