package app.sdk.device.oaid.util;

import android.util.Log;

/** Logs what each OAID lookup step answered. */
public final class ReflectUtil {

    private static final String TAG = "OAID";

    private ReflectUtil() {
    }

    public static void logResult(String method, String step, boolean result) {
        Log.d(TAG, method + " " + step + ": " + result);
    }
}
