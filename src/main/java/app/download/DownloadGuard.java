package app.download;

import android.content.Context;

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

    public interface DownloadTask {
    }
}
