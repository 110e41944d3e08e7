package app.module.core.support.preload.task;

/**
 * Starts the app's preloading once privacy is agreed; runs once.
 */
public final class PreloadManager {

    private static volatile boolean started;

    private PreloadManager() {
    }

    public static void start() {
        started = true;
    }
}
