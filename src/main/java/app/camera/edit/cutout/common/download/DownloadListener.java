package app.camera.edit.cutout.common.download;

import app.download.service.DownloadTask;
import app.download.task.DownloadTaskListener;

/**
 * Hears one sticker download: progress, then success or error, then onCompleted either way.
 */
public interface DownloadListener extends DownloadTaskListener {
    void onCompleted(DownloadTask task);
}
