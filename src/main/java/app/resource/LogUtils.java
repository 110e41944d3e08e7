package app.resource;

import android.util.Log;

/** The resource helpers' error log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
