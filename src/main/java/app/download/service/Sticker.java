package app.download.service;

/**
 * Callbacks of one download task, delivered on the main thread in this order:
 * pending, started, connected, progress (0..n), then one of completed, paused, error or warn.
 * warn means a task for the same url and path is already running.
 */
public abstract class Sticker {

    protected abstract void pending(DownloadTask task, int soFarBytes, int totalBytes);

    protected void started(DownloadTask task) {
    }

    protected void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes,
                             int totalBytes) {
    }

    protected abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    protected void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    protected abstract void completed(DownloadTask task);

    protected abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(DownloadTask task, Throwable e);

    protected abstract void warn(DownloadTask task);
}
