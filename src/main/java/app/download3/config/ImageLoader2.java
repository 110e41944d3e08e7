/*
 * Callback contract for download lifecycle events: state changes reported with a DownloadInfo, and
 * thread, timeout or delay limit notices reported by id only.
 */
package app.download3.config;

import app.download.entity.DownloadInfo;

public interface ImageLoader2 {
    void onDownloadStarted(DownloadInfo info);
    void onDownloadPaused(DownloadInfo info);
    void onDownloadCancelled(DownloadInfo info);
    void onDownloadComplete(DownloadInfo info);
    void onDownloadTimeout(DownloadInfo info);
    void onRetryFailed(DownloadInfo info);
    void onThreadLimit(long id);
    void onTimeoutLimit(long id);
    void onDelayLimit(long id);
}
