/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point. initialize() loads the configuration at once (there is no server) and then
 * tells each registered callback.
 */
public class GMMediationAdSdk {

    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static volatile boolean configLoaded;
    private static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        List<GMSettingConfigCallback> toTell;
        synchronized (callbacks) {
            config = adConfig;
            configLoaded = adConfig != null;
            toTell = new ArrayList<>(callbacks);
        }
        if (configLoaded) {
            for (GMSettingConfigCallback c : toTell) {
                c.configLoad();
            }
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }
}
