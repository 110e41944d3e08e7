package base.feature.common.core.state;

/**
 * Whether the home screen was left for a lock-screen entry (camera_lock, more_lock) or closed.
 */
public final class DimenUtils {
    private static volatile boolean pending;

    private DimenUtils() {
    }

    public static void pendingFlag(boolean value) {
        pending = value;
    }
}
