package app.common.core.base.helper;

/** Drops a tap that comes within 500 ms of the last one let through. */
public final class ClickThrottle {

    private static long lastClickTime;

    private ClickThrottle() {
    }

    public static synchronized boolean canClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
