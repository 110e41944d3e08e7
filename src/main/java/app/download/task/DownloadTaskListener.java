package app.download.task;

import app.download.service.DownloadTask;

/**
 * Outcome of one material download. Downloaders call onStart, onProgress (whole percent),
 * onSuccess and onError; listeners may take the same events under their other names:
 * onSuccess leads to onComplete and then onDownloadComplete, onError to onFailure and then
 * onDownloadError.
 */
public interface DownloadTaskListener {

    default void onStart(DownloadTask task) {
    }

    default void onProgress(int progress) {
    }

    default void onSuccess(DownloadTask task) {
        onComplete(task);
    }

    default void onComplete(DownloadTask task) {
        onDownloadComplete(task);
    }

    default void onDownloadComplete(DownloadTask task) {
    }

    default void onError(DownloadTask task) {
        onFailure(task);
    }

    default void onFailure(DownloadTask task) {
        onDownloadError(task);
    }

    default void onDownloadError(DownloadTask task) {
    }

    default void onCancel(DownloadTask task) {
    }
}
