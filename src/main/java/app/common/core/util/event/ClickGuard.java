package app.common.core.util.event;

import android.os.SystemClock;

/** Lets a click through only when the given time has passed since the last one let through. */
public final class ClickGuard {
    private static long lastClick;

    private ClickGuard() {
    }

    public static boolean allow(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < intervalMillis) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
