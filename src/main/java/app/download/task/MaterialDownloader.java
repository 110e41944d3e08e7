/*
 * Starts a download of one material file and turns the download task's listener events into
 * AppContext callbacks. download derives the target folder from the type, and the file name from
 * the material id and type. It attaches an anonymous listener that forwards start, percent
 * progress, completion and failure to the given callback, then starts the task and returns
 * whatever start yields.
 */
package app.download.task;

import android.content.Context;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.sticker.download.StoragePaths;
import app.download.service.Sticker;
import app.download.service.Unit;
import app.download.service.DownloadTask;

public final class MaterialDownloader {
    public final Context context;

    public MaterialDownloader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Throws at once if url, materialId or callback is null, before any task is built.
     */
    public final int download(String url, String materialId, int type, AppContext callback) {
        String downloadFileName;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(materialId, "materialId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        String downloadFilePath = StoragePaths.getDownloadFilePath(this.context, type);
        Intrinsics.checkNotNullExpressionValue(downloadFilePath, "getDownloadFilePath(context, type)");
        downloadFileName = StoragePaths.getDownloadFileName(materialId, type);
        Intrinsics.checkNotNullExpressionValue(downloadFileName, "getDownloadFileName(materialId, type)");
        // The listener captures callback; warn, paused and error all report onFailed, so a paused
        // download reaches the caller the same way as an error.
        Sticker listener = new Sticker() {

            @Override
            public void started(DownloadTask task) {
                Intrinsics.checkNotNullParameter(task, "task");
                System.currentTimeMillis();
                callback.onStarted(task);
            }

            @Override
            public void warn(DownloadTask task) {
                Intrinsics.checkNotNullParameter(task, "task");
                callback.onFailed(task);
            }

            @Override
            public void paused(DownloadTask task, int currentOffset, int totalContent) {
                Intrinsics.checkNotNullParameter(task, "task");
                callback.onFailed(task);
            }

            @Override
            public void error(DownloadTask task, Throwable e) {
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(e, "e");
                callback.onFailed(task);
            }

            @Override
            public void progress(DownloadTask task, int currentOffset, int totalContent) {
                Intrinsics.checkNotNullParameter(task, "task");
                // With a total of zero no percentage can be computed, so the event is dropped and
                // the division below never divides by zero.
                if (totalContent == 0) {
                    return;
                }
                if (totalContent != 0) {
                    // Widening to long before multiplying keeps offsets above about 21 million
                    // from overflowing int; for example, offset 512 of 2048 gives 51200 / 2048 =
                    // 25 percent.
                    callback.onProgress((int) ((long) currentOffset * 100 / totalContent));
                }
            }

            @Override
            public void pending(DownloadTask task, int currentOffset, int totalContent) {
                // Pending events are not forwarded to callback.
                Intrinsics.checkNotNullParameter(task, "task");
            }

            @Override
            public void completed(DownloadTask task) {
                Intrinsics.checkNotNullParameter(task, "task");
                // A finished task without a file name counts as a failure.
                if (task.getFilename() == null) {
                    callback.onFailed(task);
                } else {
                    callback.onCompleted(task);
                }
            }
        };
        DownloadTask downloadTask = Unit.builder().url(url);
        // The full path joins the type folder and the file name with the platform separator.
        downloadTask.setPath(downloadFilePath + File.separator + downloadFileName);
        downloadTask.setListener(listener);
        return downloadTask.start();
    }
}
