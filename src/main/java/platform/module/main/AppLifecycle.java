package platform.module.main;

/**
 * Whether the home screen has started and is in front.
 */
public final class AppLifecycle {
    private static volatile boolean started;
    private static volatile boolean resumed;

    private AppLifecycle() {
    }

    public static void start() {
        started = true;
    }

    public static void resume() {
        resumed = true;
    }
}
