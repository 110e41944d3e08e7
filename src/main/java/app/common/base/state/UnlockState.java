package app.common.base.state;

/**
 * Whether every template counts as unlocked. Off unless the app switches it on; no licence or
 * payment check is bypassed by it.
 */
public final class UnlockState {
    public static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
