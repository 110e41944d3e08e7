package app.ads.bundle;

import app.display.hdr.device.StringDecryptor;

/**
 * What happened to a native ad's app download, as {@link AdWinnerBundleBuilder} reports it: the download
 * finished or the app was installed. {@code dirty} is the event's name in the report.
 */
public enum AdEventObserver {
    DOWNLOAD_FINISHED(StringDecryptor.decrypt("")),
    INSTALLED(StringDecryptor.decrypt(""));

    public final String dirty;

    AdEventObserver(String dirty) {
        this.dirty = dirty;
    }
}
