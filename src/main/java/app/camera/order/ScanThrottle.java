/*
 * Rate-limits callers with two independent static timestamps: allow() uses a fixed 2000 ms window,
 * while allow(long) and allowDefault share the other.
 */
package app.camera.order;

public class ScanThrottle {
    public static long lastAllowTime = 0;
    public static long lastTimedAllowTime = 0;

    public static boolean allow() {
        long cur = System.currentTimeMillis();
        // A rejected call keeps the old timestamp: allowed at 10000, rejected at 11500, allowed
        // again at 12001.
        if (Math.abs(cur - lastAllowTime) <= 2000) {
            return false;
        }
        lastAllowTime = cur;
        return true;
    }

    public static boolean allow(long durationInMills) {
        long cur = System.currentTimeMillis();
        if (Math.abs(cur - lastTimedAllowTime) <= durationInMills) {
            return false;
        }
        lastTimedAllowTime = cur;
        return true;
    }

    public static boolean allowDefault() {
        return allow(500);
    }
}
