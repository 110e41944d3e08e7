package app.ads2;

import android.app.Activity;

import app.camera.order.ActivityTracker;
import core.config.CloudConfig;

/**
 * What the placements of {@link EventTracker} read: the position ids and timeouts of the cloud config, and the
 * activity on screen.
 */
public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    /** The config value of the key; null when the config has none. */
    public String getConfig(String key) {
        return CloudConfig.INSTANCE.getString(key);
    }

    /** The config value of the key as a number; null when the config has none or it is no number. */
    public Long getLongConfig(String key) {
        return CloudConfig.INSTANCE.getLong(key);
    }

    public Activity getActivity() {
        return ActivityTracker.getCurrentActivity();
    }
}
