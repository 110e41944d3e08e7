package app.download.task;

import app.download.service.DownloadTask;

/**
 * Empty static bodies, one for each AppContext callback. Each ignores its arguments.
 */
public final class DownloadTaskHelper {
    public static void onCompleted(AppContext $this, DownloadTask downloadTask) {
    }

    public static void onFailed(AppContext $this, DownloadTask downloadTask) {
    }

    public static void onProgress(AppContext $this, int progressPercent) {
    }

    public static void onStarted(AppContext $this, DownloadTask downloadTask) {
    }

    /** The default onCompleted of a sticker download listener: nothing more to do. */
    public static void handle(DownloadTaskListener $this, DownloadTask downloadTask) {
    }
}
