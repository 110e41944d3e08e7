/*
 * Adapts Sticker so that subclasses only supply onStart, onComplete and onUpdate, which take long
 * byte counts. Each overridden int-based callback has an empty body, and none of them calls super,
 * so Sticker's own versions of them do not run. onError and onReady are optional hooks that do
 * nothing unless a subclass overrides them.
 */
package app.download.service;

public abstract class AbstractDownloadListener extends Sticker {
    @Override
    public void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes,
                             int totalBytes) {

    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void pending(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    public abstract void onStart(DownloadTask task, long soFarBytes, long total);
    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

    }

    public abstract void onComplete(DownloadTask task, long soFarBytes, long total);
    /**
     * This method is neither abstract nor marked as an override, so subclasses may leave it out,
     * and by default the error is simply dropped.
     */
    public void onError(DownloadTask task, Throwable ex, int currentRetryingTimes,
                        long soFarBytes) {

    }
    public void onReady(DownloadTask task, String etag, boolean isContinue, long soFarBytes,
                             long totalBytes){

    }
    public abstract void onUpdate(DownloadTask task, long soFarBytes, long total);
}
