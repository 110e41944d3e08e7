package com.common.core.app.util;

import android.os.SystemClock;

/** Lets one action through per second: after one is allowed, others are blocked for the interval. */
public final class ClickThrottle {
    public static final long INTERVAL_MS = 1000L;
    public static long lastAllowed = -INTERVAL_MS;

    private ClickThrottle() {
    }

    public static boolean blocked() {
        return SystemClock.elapsedRealtime() - lastAllowed < INTERVAL_MS;
    }

    public static boolean allow() {
        if (blocked()) {
            return false;
        }
        lastAllowed = SystemClock.elapsedRealtime();
        return true;
    }
}
