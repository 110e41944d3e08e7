package app.core.common.feature.config;

import android.os.SystemClock;

/** Lets one exit popup through per second: true when the last one went through at least 1 s ago. */
public final class ClickThrottle {
    private static final long INTERVAL_MS = 1000L;
    private static long lastPass = -INTERVAL_MS;

    private ClickThrottle() {
    }

    public static synchronized boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPass < INTERVAL_MS) {
            return false;
        }
        lastPass = now;
        return true;
    }
}
