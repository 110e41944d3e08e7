package org.lorvaria.ssplib;

/** Told how the download of an ad's apk goes. */
public interface OnDownloadCompleteListener {
    void onDownloadComplete(long downloadId);

    void onError(long downloadId, Throwable error);

    void progress(long downloadId, int downloaded, int total);

    /** The user asked to download again a file whose download failed. */
    void onRestart();
}
