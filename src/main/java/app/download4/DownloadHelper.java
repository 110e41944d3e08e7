package app.download4;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.ipc.storage.MultiProcessPrefs;
import app.permission.prompt.AppUpdateReceiver;
import app.pkginfo.PackageSnapshot;

/**
 * Starts the update apk downloads through the module's downloader and keeps each one's download
 * id under its name (PrefsHelper), so installers and checks can find it again.
 */
public class DownloadHelper {
    public static volatile DownloadHelper instance;

    private final Context context;

    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    private TaskDownloadManager getManager() {
        return AppUpdateReceiver.getInstance().getDownloader().getManager();
    }

    /** The file the download of name is written to. */
    public File getFile(String name) {
        return getManager().getFile(context, name);
    }

    /** True unless the file of name is already there in full. */
    public boolean shouldDownload(String name, File file, boolean force) {
        return file == null || !file.exists() || file.length() == 0;
    }

    /**
     * Starts downloading url under name unless it is running or its file is already there.
     *
     * @return true when a download is under way, false when the file is ready to install
     */
    public boolean enqueue(String name, String url, boolean manual, boolean force) {
        TaskDownloadManager manager = getManager();
        String key = PrefsHelper.getKey(name);
        long id = MultiProcessPrefs.getLong(context, key, "id", -1L);
        if (id > -1 && manager.isDownloading(context, id)) {
            return true;
        }
        if (!shouldDownload(name, getFile(name), false)) {
            return false;
        }
        id = manager.enqueue(context, name, url, null, !manual && !force, manual);
        MultiProcessPrefs.putLong(context, key, "id", id);
        return true;
    }

    /** Records whether the app's own update download is shown, and the screen (source) that follows it. */
    public void setStatus(boolean shown, String source) {
        String key = PrefsHelper.getKey(context.getPackageName());
        MultiProcessPrefs.putBoolean(context, key, "shown", shown);
        MultiProcessPrefs.putString(context, key, "src", source);
    }

    /** Registers the download of name from now: installs within the hour that follows count as its upgrade. */
    public void register(String name) {
        MultiProcessPrefs.putLong(context, PrefsHelper.getKey(name), "time", System.currentTimeMillis());
    }

    /**
     * Starts downloading the stored offer of name, keeping the version it brings and the screen
     * (source) that follows it.
     *
     * @return true when a download is under way, false when there is no offer to fetch or its file is ready
     */
    public boolean startDownload(String name, int versionCode, int flags, String source) {
        MultiProcessPrefs.putInt(context, PrefsHelper.getKey(name), "versionCode", versionCode);
        attach(name, source);
        PackageSnapshot offer = AppUpdateReceiver.getInstance().getSnapshot(context, name);
        if (offer == null || TextUtils.isEmpty(offer.downloadUrl)) {
            return false;
        }
        return enqueue(name, offer.downloadUrl, false, (flags & PackageSnapshot.FLAG_FORCED) != 0);
    }

    /** Records the screen (source) that now follows the download of name. */
    public void attach(String name, String source) {
        MultiProcessPrefs.putString(context, PrefsHelper.getKey(name), "src", source);
    }
}
