package app.download;

import android.content.Context;

import java.io.File;

import app.config3.AppInfo;

public class DownloadGuard {

    public static boolean isBlocked(String packageName) {
        return false;
    }

    /**
     * Permits every download: all arguments are ignored and true returned.
     */
    public static boolean canDownload(Context context,
            String packageName, String downloadUrl, DownloadTask task) {
        return true;
    }

    /** Hands the apk at path to the system installer. */
    public static boolean install(Context context, String path, String from, DownloadTask task) {
        return AppInfo.installApkFromPath(context, path);
    }

    /** Lets the installer read the apk at path. */
    public static void prepare(String path) {
        new File(path).setReadable(true, false);
    }

    public interface DownloadTask {
    }
}
