package app.download3;

import app.download.entity.DownloadInfo;

/**
 * Listener of DownloadManager2's downloads, added for all downloads (addListener) or for one
 * request (Request.listener); DownloadReceiver calls it.
 */
public interface ConfigListener {
    void onCreate(long downloadId);

    void onStart(long downloadId);

    void onProgress(DownloadInfo downloadInfo);

    void onWait(DownloadInfo downloadInfo);

    void onThreadLimit(long downloadId);

    void onSuccess(DownloadInfo downloadInfo);

    void onPaused(DownloadInfo downloadInfo);

    void onFailed(DownloadInfo downloadInfo);

    void onRetryFailed(DownloadInfo downloadInfo);
}
