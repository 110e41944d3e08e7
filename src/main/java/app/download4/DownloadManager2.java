/*
 * Abstract base for download managers: subclasses supply enqueueing, cancelling, status queries
 * and their own status codes, while this class keeps the listener list and fans each event out to
 * it. The listener list is shared state guarded by this object's monitor; each notify method
 * iterates over a snapshot, so callbacks run outside the lock and may add or remove listeners. On
 * success it also sends a package-scoped broadcast named after a file name that it looks up from
 * multi-process preferences. It also chooses a download directory by permission and prunes old
 * files in it.
 */
package app.download4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.permission.prompt.AppUpdateReceiver;
import app.display.hdr.device.StringDecryptor;
import app.ipc.storage.MultiProcessPrefs;
import app.config3.FileUtils;
import app.config3.PermissionHelper;

public abstract class DownloadManager2 {

    public abstract long enqueue(Context context, String title, String url, String summary, boolean wifiOnly, boolean visibleInUi);
    public abstract long enqueue(Context context, String title, String url, String summary, String description, boolean wifiOnly, boolean visibleInUi);
    public abstract void cancel(Context context, long id);
    public abstract int queryDownloadStatus(Context context, long id);
    public abstract File queryDownloadLocalFile(Context context, long id);
    public abstract boolean isDownloading(Context context, long id);
    public abstract boolean isDownloading(int status);
    public abstract boolean isDownloaded(Context context, long id);
    public abstract int statusStart();
    public abstract int statusPause();
    public abstract int statusFinish();
    public abstract int statusFailed();

    /**
     * addReporter, removeReporter and copyListeners all synchronize on this manager; duplicates
     * are allowed, so a listener added twice receives each event twice, and each removal drops
     * only one entry.
     */
    public List<DownloadListener2> listeners = new ArrayList<>();

    /**
     * Appends a decoded suffix to the given value, so each file name yields its own action string.
     */
    public static final String ACTION_DOWNLOAD_SUCCESS(String value) {
        return value + StringDecryptor.decode("");
    }


    /**
     * Copying under the lock lets the notify loops run unlocked without a
     * ConcurrentModificationException.
     */
    private synchronized Collection<DownloadListener2> copyListeners() {
        return new ArrayList<>(listeners);
    }

    public synchronized boolean addReporter(DownloadListener2 listener) {
        // A null listener is rejected with false and is never stored.
        if (listener == null) {
            return false;
        }
        return listeners.add(listener);
    }

    public synchronized boolean removeReporter(DownloadListener2 listener) {
        return listeners.remove(listener);
    }

    public final void notifyDownloadCreate(long downloadId) {
        // An exception thrown by one listener propagates, and the listeners after it are not
        // called.
        for (DownloadListener2 listener : copyListeners()) {
            listener.onCreate(downloadId);
        }
    }

    public final void notifyDownloadPaused(long downloadId) {
        for (DownloadListener2 listener : copyListeners()) {
            listener.onPaused(downloadId);
        }
    }

    public final void notifyDownloadStart(long downloadId) {
        for (DownloadListener2 listener : copyListeners()) {
            listener.onStart(downloadId);
        }
    }

    public final void notifyDownloadOnWait(long downloadId, int progress) {
        for (DownloadListener2 listener : copyListeners()) {
            listener.onWait(downloadId, progress);
        }
    }

    public final void notifyDownloadFailed(long downloadId, String reason) {
        for (DownloadListener2 listener : copyListeners()) {
            listener.onFailed(downloadId, reason);
        }
    }

    public final void notifyDownloadSuccess(long downloadId, String localFilePath) {
        Context context = AppUpdateReceiver.getInstance().getContext();
        // Maps the id back to a stored name; when none is found, the broadcast is skipped but
        // listeners are still notified.
        String value = findFileName(context, downloadId);
        if (!TextUtils.isEmpty(value)) {
            Intent intent = new Intent(ACTION_DOWNLOAD_SUCCESS(value));
            intent.putExtra(StringDecryptor.decode(""), value);
            // Restricting the intent to this package means only this app's own receivers get it.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        for (DownloadListener2 listener : copyListeners()) {
            listener.onSuccess(downloadId, localFilePath);
        }
    }

    public final void notifyProgressChanged(long downloadId, long total, long current) {
        for (DownloadListener2 listener : copyListeners()) {
            listener.onProgress(downloadId, total, current);
        }
    }

    public final void notifyStartDownloadPrepared(long downloadId, String filePath) {
        for (DownloadListener2 listener : copyListeners()) {
            listener.onStartPrepared(downloadId, filePath);
        }
    }

    /**
     * Returns false when the directory is missing, is not a directory or cannot be listed, and
     * true otherwise, even if some deletions fail.
     */
    public boolean clearUnUsedFiles(Context context) {
        File file = new File(getNeptuneDownloadDir(context));
        if (!file.isDirectory() || !file.exists()) {
            return false;
        }
        File[] lists = file.listFiles();
        if (lists == null) {
            return false;
        }
        for (File f : lists) {
            if (f != null) {
                File toDelete = f;
                // A name with no dot gives -1 and skips the suffix check; otherwise the suffix
                // from the last dot, lowercased, decides whether the file is kept.
                int i = toDelete.getName().lastIndexOf('.');
                // 带指定后缀的文件保留，其余超过 15 天的文件删除
                if (i > -1 && toDelete.getName().substring(i).toLowerCase().equals(StringDecryptor.decode(""))) {
                    continue;
                }
                // Strictly more than 15 days (1,296,000,000 ms) since the last modification: a
                // file 16 days old is deleted, while one exactly 15 days old is kept.
                if (System.currentTimeMillis() - toDelete.lastModified() > TimeUnit.DAYS.toMillis(15)) {
                    try {
                        // A failed deletion is ignored, and the loop continues with the next file.
                        FileUtils.delete(toDelete);
                    } catch (IOException e) {
                        //
                    }
                }
            }
        }
        return true;
    }

    /**
     * With the checked permission granted, the path is Downloads/<package name> in public storage;
     * otherwise it is a subfolder of the app cache. Only the path is built, and no directory is
     * created here.
     */
    public String getNeptuneDownloadDir(Context context) {
        File file;
        if (PermissionHelper.checkPermission(context, StringDecryptor.decode("")) == PackageManager.PERMISSION_GRANTED) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getPackageName());
        } else {
            file = new File(context.getCacheDir(), StringDecryptor.decode(""));
        }
        return file.getAbsolutePath();
    }

    /**
     * Reads a list of names, then for each name reads the stored id, defaulting to -1, and returns
     * the first name whose id equals downloadId, or null when none matches. A name with no stored
     * id would match a downloadId of -1.
     */
    private synchronized String findFileName(Context context, long downloadId) {
        List<String> keys = MultiProcessPrefs.getStringSet(context, StringDecryptor.decode(""), StringDecryptor.decode(""));
        if (keys != null) {
            for (String value : keys) {
                long old = MultiProcessPrefs.getLong(context, PrefsHelper.getKey(value), StringDecryptor.decode(""), -1L);
                if (old == downloadId) {
                    return value;
                }
            }
        }
        return null;
    }
}
