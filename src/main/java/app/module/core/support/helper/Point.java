package app.module.core.support.helper;

/**
 * The user's points; sync brings them up to date, force makes it sync even when it did before.
 */
public final class Point {

    public static final Point INSTANCE = new Point();

    private volatile boolean synced;

    private Point() {
    }

    public void sync(boolean force) {
        if (synced && !force) {
            return;
        }
        synced = true;
    }

    /** The call form compiled Kotlin uses for sync with default arguments (mask bit 1: force). */
    public static void sync(Point point, boolean force, int mask, Object marker) {
        point.sync((mask & 1) != 0 ? false : force);
    }
}
