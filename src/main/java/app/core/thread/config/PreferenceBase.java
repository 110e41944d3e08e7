package app.core.thread.config;

import android.content.Context;

import app.channel.AppInfo;

/**
 * The base of the config classes that read one config file's values by key (see {@link ImageLoader2}).
 */
public class PreferenceBase extends ImageLoader2 {

    public PreferenceBase(Context context, String configName) {
        super(context, configName, null, false);
    }

    /** The channel this install runs under. */
    public static String getCurrentChannel() {
        return AppInfo.getChannelId2();
    }

    public String getConfig(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}
