package app.common.core.base.helper;

/**
 * Whether update pushes (the background download of new content) run; the settings page turns it
 * on and off with its push switch.
 */
public final class DownloadManager2 {

    private static volatile boolean running = true;

    private DownloadManager2() {
    }

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }
}
