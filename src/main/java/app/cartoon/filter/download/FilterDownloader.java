/*
 * Starts a single file download through the download service and maps its Sticker lifecycle
 * callbacks onto the simpler DownloadTaskListener calls. Each call to download wraps the caller's
 * listener in a new anonymous adapter, binds that adapter to a new task for the url and path, and
 * starts the task. Paused, warn and error events all become onError, so callers see a paused
 * download as a failed one.
 */
package app.cartoon.filter.download;

import android.content.Context;

import app.download.service.DownloadTask;
import app.download.service.Sticker;
import app.download.service.Unit;
import app.download.task.DownloadTaskListener;

public final class FilterDownloader {

    public final Context context;

    public final Context getContext() {
        return this.context;
    }

    public FilterDownloader(Context context) {
        this.context = context;
    }

    /**
     * The return value is whatever task.start() returns. callback must be non-null, because almost
     * every event the adapter receives is forwarded to it.
     */
    public final int download(final String url, final String filePath, final DownloadTaskListener callback) {
        Sticker listener = new Sticker() {
            @Override
            public void pending(DownloadTask task, int soFar, int total) {
            }

            @Override
            public void paused(DownloadTask task, int soFar, int total) {
                callback.onError(task);
            }

            @Override
            public void completed(DownloadTask task) {
                // A finished task without a file name counts as a failure.
                if (task.getFilename() == null) {
                    callback.onError(task);
                } else {
                    callback.onSuccess(task);
                }
            }

            @Override
            public void warn(DownloadTask task) {
                callback.onError(task);
            }

            @Override
            public void error(DownloadTask task, Throwable e) {
                callback.onError(task);
            }

            @Override
            public void progress(DownloadTask task, int soFar, int total) {
                // Guards the division below: when total is 0 there is no percentage, so nothing is
                // sent.
                if (total == 0) {
                    return;
                }
                if (total != 0) {
                    // soFar * 100L is computed in long so large byte counts cannot overflow int.
                    // For example, 1,500,000 of 3,000,000 gives 150,000,000 / 3,000,000 = 50.
                    callback.onProgress((int) (soFar * 100L / total));
                }
            }

            @Override
            public void started(DownloadTask task) {
                System.currentTimeMillis();
                callback.onStart(task);
            }
        };
        // Each call builds its own task and adapter, and no per-download state is kept on this
        // object.
        DownloadTask task = Unit.builder().url(url);
        task.setPath(filePath);
        task.setListener(listener);
        return task.start();
    }

}
