/* Stand-in for the push SDK's entry point (com.wasp.sdk.jpush, not served): only what the app calls. */
package com.wasp.sdk.jpush;

import android.app.Application;

/** Holds the app's callback; the stand-in connects to no push service, so no message ever arrives. */
public final class JPushInit {
    private static final JPushInit INSTANCE = new JPushInit();

    private JPushInit() {
    }

    public static JPushInit getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void registerJPushCallback(JPushCallback callback) {
    }
}
