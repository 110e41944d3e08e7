/*
 * Deprecated config reader bound to one config name, whose typed getters parse the string from
 * getString and fall back to the default on bad input. By default the constructor registers the
 * instance with AppInfo for updates to that config, and each update posts reload to the main
 * thread.
 */
package app.core.thread.config;

import android.content.Context;

import java.util.Properties;

import app.display.hdr.device.StringDecoder;

/**
 * Reads config values from an optional Properties override, otherwise from AppInfo.
 */
@Deprecated
public class ImageLoader2 implements app.channel.AppInfo.UpdateListener {
    static {
        StringDecoder.decode("");
    }

    public String configName;
    
    // Optional properties override
    public Properties properties;

    public ImageLoader2(Context context, String configName, String defaultFileName, boolean isStatic) {
        this(context, configName, defaultFileName, isStatic, true);
    }

    /**
     * Only configName and registerToInfo affect later behaviour; a null context throws on the
     * first line.
     */
    public ImageLoader2(Context context, String configName, String defaultFileName, boolean isStatic, boolean registerToInfo) {
        context.getApplicationContext();
        this.configName = configName;

        if (registerToInfo) {
            app.channel.AppInfo.registerUpdateListener(this, configName);
        }
    }

    @Deprecated
    public static void register(String configName, ImageLoader2 loader) {
    }

    @Deprecated
    public void reload() {
    }

    @Override
    public void onCloudFileUpdated(String file) {
        // Posting moves reload onto the main thread whatever thread delivered the update.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    /**
     * The default is turned into a string and parsed back, so when getString returns it the result
     * is unchanged; a stored value such as "abc" also yields the default.
     */
    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A stored value out of int range, such as "3000000000", throws NumberFormatException and
     * returns the default.
     */
    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        if (properties != null) {
            return properties.getProperty(key, defaultValue);
        }
        return app.channel.AppInfo.getString(configName, key, defaultValue);
    }
}
