package app.module.core.support.helper;

/**
 * Whether the app's in-app features that SPHelper switches are on.
 */
public final class AppInner {

    static volatile boolean enabled;

    private AppInner() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }
}
