/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk;

import android.app.Application;

/** Entry point. */
public class JadYunSdk {
    private static volatile boolean initialized;

    public static void init(Application application, JadYunSdkConfig config) {
        initialized = application != null && config != null && config.appId != null && !config.appId.isEmpty();
    }

    public static String getSDKVersion() {
        return "0.0.0-standin";
    }
}
