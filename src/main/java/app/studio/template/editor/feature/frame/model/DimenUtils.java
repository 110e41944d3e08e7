/*
 * Reports the outcome of one frame download to EventTracker as a "frame_download" event, with the
 * frame id, the task's small-file byte total, the elapsed whole seconds and the source. Callers
 * must set the frame, the start time and the source before the download ends, because both
 * callbacks read these fields. Subclasses supply onPrepare and onFilesReady.
 */
package app.studio.template.editor.feature.frame.model;

import java.io.File;

import app.download.service.DownloadTask;
import app.display.hdr.device.analytics.EventTracker;
import app.download.task.DownloadTaskListener;

public abstract class DimenUtils implements DownloadTaskListener {

    /**
     * Epoch milliseconds. If it is left at 0, the elapsed time is counted from the epoch.
     */
    public long startTime;

    public PhotoFrame frame;

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setFrame(PhotoFrame frame) {
        this.frame = frame;
    }

    public String source;

    @Override
    public void onError(DownloadTask task) {
        // Without a frame there is no id to report, so no event is sent.
        PhotoFrame frame = this.frame;
        if (frame == null) {
            return;
        }

        // 下载耗时（秒）
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates, so 2999 ms reports as 2 seconds.
        long time = (currentTimeMillis - this.startTime) / 1000;

        EventTracker.track("frame_download",
                String.valueOf(frame.getFrameId()),
                (long) task.getSmallFileTotalBytes(),
                time,
                this.source,
                "error",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                8128,
                null
        );

    }

    @Override
    public void onSuccess(DownloadTask task) {
        PhotoFrame frame = this.frame;
        if (frame == null) {
            return;
        }

        // 下载耗时（秒）
        long currentTimeMillis = System.currentTimeMillis();
        long time = (currentTimeMillis - this.startTime) / 1000;

        // Differs from the error event only in the "ok" status, the "200" code argument and the
        // numeric argument near the end.
        EventTracker.track("frame_download",
                String.valueOf(frame.getFrameId()),
                (long) task.getSmallFileTotalBytes(),
                time,
                this.source,
                "ok",
                "200",
                null,
                null,
                null,
                null,
                null,
                null,
                8064,
                null
        );

    }


    public final PhotoFrame getFrame() {
        return this.frame;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public abstract void onPrepare();


    public abstract void onFilesReady(File zipFile, File unZipDir);


}
