package app.download4;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.download.service.DownloadTask;
import app.download.service.Sticker;
import app.download.service.Unit;

/**
 * The update module's downloader: each enqueued url becomes a DownloadTask of the app's own
 * download service, writing into the module's download folder, and its events go to the
 * registered DownloadListener2 reporters.
 */
public class TaskDownloadManager extends DownloadManager2 {

    private final Map<Long, DownloadTask> tasks = new HashMap<>();

    @Override
    public long enqueue(Context context, String title, String url, String summary, boolean wifiOnly, boolean visibleInUi) {
        return enqueue(context, title, url, summary, null, wifiOnly, visibleInUi);
    }

    @Override
    public synchronized long enqueue(Context context, String title, String url, String summary, String description, boolean wifiOnly, boolean visibleInUi) {
        File target = getFile(context, title);
        target.getParentFile().mkdirs();
        DownloadTask task = Unit.builder().url(url);
        task.setPath(target.getAbsolutePath());
        // The task's id read as unsigned: download ids are never negative, -1 stands for none.
        final long id = task.getId() & 0xffffffffL;
        task.setListener(new Sticker() {
            @Override
            protected void pending(DownloadTask task, int soFarBytes, int totalBytes) {
                notifyDownloadOnWait(id, totalBytes > 0 ? soFarBytes * 100 / totalBytes : 0);
            }

            @Override
            protected void started(DownloadTask task) {
                notifyDownloadStart(id);
            }

            @Override
            protected void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                notifyProgressChanged(id, totalBytes, soFarBytes);
            }

            @Override
            protected void completed(DownloadTask task) {
                notifyDownloadSuccess(id, task.getTargetFilePath());
            }

            @Override
            protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                notifyDownloadPaused(id);
            }

            @Override
            protected void error(DownloadTask task, Throwable e) {
                notifyDownloadFailed(id, String.valueOf(e));
            }

            @Override
            protected void warn(DownloadTask task) {
            }
        });
        tasks.put(id, task);
        notifyDownloadCreate(id);
        notifyStartDownloadPrepared(id, target.getAbsolutePath());
        task.start();
        return id;
    }

    /** Where the download named name is written. */
    public File getFile(Context context, String name) {
        return new File(getNeptuneDownloadDir(context), name + ".apk");
    }

    @Override
    public synchronized void cancel(Context context, long id) {
        DownloadTask task = tasks.remove(id);
        if (task != null) {
            task.pause();
        }
    }

    @Override
    public synchronized int queryDownloadStatus(Context context, long id) {
        DownloadTask task = tasks.get(id);
        return task == null ? DownloadTask.STATUS_INVALID : task.getStatus();
    }

    @Override
    public synchronized File queryDownloadLocalFile(Context context, long id) {
        DownloadTask task = tasks.get(id);
        return task == null ? null : new File(task.getTargetFilePath());
    }

    @Override
    public boolean isDownloading(Context context, long id) {
        return isDownloading(queryDownloadStatus(context, id));
    }

    @Override
    public boolean isDownloading(int status) {
        return status == DownloadTask.STATUS_PENDING || status == DownloadTask.STATUS_STARTED
                || status == DownloadTask.STATUS_CONNECTED || status == DownloadTask.STATUS_PROGRESS
                || status == DownloadTask.STATUS_RETRY;
    }

    @Override
    public boolean isDownloaded(Context context, long id) {
        return queryDownloadStatus(context, id) == statusFinish();
    }

    @Override
    public int statusStart() {
        return DownloadTask.STATUS_STARTED;
    }

    @Override
    public int statusPause() {
        return DownloadTask.STATUS_PAUSED;
    }

    @Override
    public int statusFinish() {
        return DownloadTask.STATUS_COMPLETED;
    }

    @Override
    public int statusFailed() {
        return DownloadTask.STATUS_ERROR;
    }
}
