package app.ads.bundle;

/**
 * What happened to a native ad's app download, as {@link AdWinnerBundleBuilder} reports it: the download
 * finished or the app was installed. {@code dirty} is the event's name in the report.
 */
public enum AdEventObserver {
    DOWNLOAD_FINISHED("download_finished"),
    INSTALLED("installed");

    public final String dirty;

    AdEventObserver(String dirty) {
        this.dirty = dirty;
    }
}
