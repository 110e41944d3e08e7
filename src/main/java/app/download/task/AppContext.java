/*
 * Callback interface that receives a download task's start, percent progress, completion and
 * failure.
 */
package app.download.task;

import app.download.service.DownloadTask;

public interface AppContext {
    void onCompleted(DownloadTask task);
    void onFailed(DownloadTask task);
    void onProgress(int percent);
    void onStarted(DownloadTask task);
}
