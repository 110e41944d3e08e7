package app.ads2;

import android.app.Activity;

import app.camera.order.ActivityTracker;
import app.channel.AppInfo;

/**
 * What the placements of {@link EventTracker} read: the position ids and timeouts of the app's config (cloud or
 * asset), and the activity on screen.
 */
public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    /** The config value of the key; null when the config has none. */
    public String getConfig(String key) {
        return AppInfo.getConfigValue(key, null);
    }

    /** The config value of the key as a number; null when the config has none or it is no number. */
    public Long getLongConfig(String key) {
        String value = getConfig(key);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Activity getActivity() {
        return ActivityTracker.getCurrentActivity();
    }
}
