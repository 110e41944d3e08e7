package app.core.filter.common.net.task;

import app.download.service.DownloadTask;
import app.download.task.DownloadTaskListener;

/**
 * The default bodies of DownloadTaskListener's events, for listeners that override an event and
 * still pass it on the default way: a completion goes on to onDownloadComplete, an error to
 * onFailure; start and progress have nothing further.
 */
public final class DownloadTaskListenerDefaults {
    private DownloadTaskListenerDefaults() {
    }

    public static void notifyStart(DownloadTaskListener listener, DownloadTask task) {
    }

    public static void notifyProgress(DownloadTaskListener listener, int progress) {
    }

    public static void notifyComplete(DownloadTaskListener listener, DownloadTask task) {
        listener.onDownloadComplete(task);
    }

    public static void notifyError(DownloadTaskListener listener, DownloadTask task) {
        listener.onFailure(task);
    }
}
