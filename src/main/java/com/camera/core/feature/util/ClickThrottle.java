package com.camera.core.feature.util;

import android.os.SystemClock;

/**
 * Lets a tap through only when the last one let through is at least half a second old, so a
 * double tap starts one action.
 */
public final class ClickThrottle {
    public static final long INTERVAL = 500L;

    public static long lastClick = -INTERVAL;

    private ClickThrottle() {
    }

    public static synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
