/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.api;

import android.content.Context;

/** Entry point: init() makes the load manager available. */
public class KsAdSDK {

    private static KsLoadManager loadManager;

    public static synchronized boolean init(Context context, SdkConfig config) {
        if (context == null || config == null) {
            return false;
        }
        if (loadManager == null) {
            loadManager = new KsLoadManager(context.getApplicationContext());
        }
        return true;
    }

    /** Null until init() succeeded. */
    public static synchronized KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static String getSDKVersion() {
        return "0.0.0-standin";
    }

    public static void setPersonalRecommend(boolean enabled) {
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }
}
