/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served): only what the app's adapters call. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry point: init() answers success when an app id is given. */
public class TTAdSdk {

    private static TTAdManager adManager;

    public static synchronized void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            if (callback != null) {
                callback.fail(4000, "app id missing");
            }
            return;
        }
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        if (callback != null) {
            callback.success();
        }
    }

    /** Null until init() succeeded. */
    public static synchronized TTAdManager getAdManager() {
        return adManager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
