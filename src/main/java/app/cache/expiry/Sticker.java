/*
 * Compares elapsed milliseconds with fixed windows of two hours, five minutes and one minute. It
 * also checks whether a time stored through ImageLoader2 lies within the last thirty minutes.
 */
package app.cache.expiry;

import android.content.Context;

import app.cache.ImageLoader2;

public class Sticker {
    public static boolean isUnderTwoHours(long elapsed) {
        return elapsed < 7200000L; // 2h in ms
    }

    public static boolean isUnderFiveMinutes(long elapsed) {
        return elapsed < 300000L; // 5min
    }

    public static boolean isUnderOneMinute(long elapsed) {
        return elapsed < 60000L; // 1min
    }

    public static boolean isWithinThirtyMinutes(Context context) {
        long last = ImageLoader2.readStoredTime(context);
        long now = System.currentTimeMillis();
        // A stored time later than now gives a negative gap, which still counts as within the
        // window.
        return (now - last) < 1800000L; // 30 min
    }
}
