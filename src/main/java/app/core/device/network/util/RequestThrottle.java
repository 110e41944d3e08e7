/*
 * Allows at most one request per three-second window, using a shared static timestamp.
 */
package app.core.device.network.util;

import android.os.SystemClock;

public class RequestThrottle {
    public static long lastRequestTime = -1;

    public static boolean shouldThrottle() {
        long currentRequestTime = SystemClock.elapsedRealtime();
        long elapsedMillis = currentRequestTime - lastRequestTime;

        // For example, last 10000 and now 12000 give 2000 < 3000, so the call is throttled without
        // moving the window; only allowed calls update lastRequestTime.
        boolean shouldThrottle = elapsedMillis < 3000;

        if (!shouldThrottle) {
            lastRequestTime = currentRequestTime;
        }

        return shouldThrottle;
    }
}
