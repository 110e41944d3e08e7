package app.download3;

/**
 * The download module's one-time setup, run when DownloadManager2 is made. Its settings (config.AppConfig) load
 * on first use and its https connections use the platform's trust, so there is nothing to prepare here.
 */
public final class DownloadSetup {
    private DownloadSetup() {
    }

    public static void init() {
    }
}
