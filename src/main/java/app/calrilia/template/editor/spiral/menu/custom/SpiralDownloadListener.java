package app.calrilia.template.editor.spiral.menu.custom;

import java.io.File;

import app.download.task.DownloadTaskListener;
import app.display.hdr.device.analytics.EventTracker;
import app.download.service.DownloadTask;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base listener for spiral downloads; reports failed downloads to tracking.
 */
public abstract class SpiralDownloadListener implements DownloadTaskListener {

    public abstract void dismiss();

    /** Called with the three downloaded files. */
    public abstract void onFilesReady(File headFile, File centerFile, File footerFile);

    /** Sets the timestamp when download started (used in error tracking). */
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Sets the item whose code is reported on download errors. */
    public final void setError(IllegalStateFailure error) {
        this.error = error;
    }

    public final IllegalStateFailure getError() {
        return error;
    }

    /** Sets the path reported on download errors. */
    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public abstract void onDownloadComplete(DownloadTask downloadTask);

    @Override
    public void onDownloadError(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        IllegalStateFailure failure = this.error;
        // Without an item set through setError, failures are not tracked.
        if (failure == null) return;

        // Whole seconds, truncated: 2,900 ms gives 2. If setStartTime was never called, startTime
        // is 0 and this is seconds since the epoch.
        long downloadTime = (System.currentTimeMillis() - startTime) / 1000;
        EventTracker.track(
                "spiral_download",
                failure.getCode(),
                (long) downloadTask.getSmallFileTotalBytes(),
                downloadTime,
                path,
                "error", null, null, null, null, null, null, null,
                8128, null
        );
    }

    public IllegalStateFailure error;
    public String path;
    public long startTime;
}
