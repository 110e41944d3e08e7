package app.ads.sdk.logging;

import android.util.Log;

/**
 * The ad SDK's log. Messages are written once start has run (AdSdkManager.init starts it).
 */
public final class Logger {

    public static final String TAG = "AdSdk";

    private static volatile boolean started;

    private Logger() {
    }

    public static void start() {
        started = true;
    }

    public static void log(String msg) {
        if (started) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
