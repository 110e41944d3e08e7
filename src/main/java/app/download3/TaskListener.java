/*
 * Callbacks that report download task events.
 */
package app.download3;

import app.download.entity.DownloadInfo;

@Deprecated
public interface TaskListener {
    /**
     * SyncScheduler calls this when it removes a task whose status was 192.
     */
    void onTaskRemoved(long taskId);
    void onTaskStarted(DownloadInfo info);
    void onTaskFinished(DownloadInfo info);
    void onTaskFailed(String error, DownloadInfo info);
}
