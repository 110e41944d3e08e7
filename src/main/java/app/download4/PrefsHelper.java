package app.download4;

import android.content.Context;

import java.io.File;

import app.ipc.storage.MultiProcessPrefs;
import app.permission.prompt.AppUpdateReceiver;

/**
 * The stored state of one update download (its download id "id", retry count "rt", the screen
 * that follows it "src", the version it brings "versionCode" and when it was registered "time"),
 * kept in the multi-process prefs file of its name.
 */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static String getKey(String name) {
        return "nox_download_" + name;
    }

    /** Forgets the download kept under name, so the next install starts afresh. */
    public static void clear2(Context context, String name) {
        MultiProcessPrefs.remove(context, getKey(name), "id");
        MultiProcessPrefs.remove(context, getKey(name), "rt");
    }

    /** Forgets everything kept for the download of name. */
    public static void clear(Context context, String name) {
        MultiProcessPrefs.clear(context, getKey(name));
    }

    /** The screen (source) that follows the download of name, or null. */
    public static String getString(Context context, String name) {
        return MultiProcessPrefs.getString(context, getKey(name), "src", null);
    }

    /** The version code the download of name brings; Integer.MIN_VALUE when none is kept. */
    public static int getInt(Context context, String name) {
        return MultiProcessPrefs.getInt(context, getKey(name), "versionCode", Integer.MIN_VALUE);
    }

    /** When the download of name was registered; 0 when it never was. */
    public static long getLong(Context context, String name) {
        return MultiProcessPrefs.getLong(context, getKey(name), "time", 0L);
    }

    /** The state of the download of name; its status is -1 when no download is kept for it. */
    public static DownloadInfo getDownloadInfo(Context context, String name) {
        long id = MultiProcessPrefs.getLong(context, getKey(name), "id", -1L);
        int status = -1;
        String path = null;
        if (id > -1) {
            TaskDownloadManager manager = AppUpdateReceiver.getInstance().getDownloader().getManager();
            status = manager.queryDownloadStatus(context, id);
            File file = manager.queryDownloadLocalFile(context, id);
            path = file == null ? null : file.getAbsolutePath();
        }
        return new DownloadInfo(null, name, status, path, 0, null, null, name, null, null, null, null,
                null, null, null, null, null, null, 0, getLong(context, name));
    }
}
