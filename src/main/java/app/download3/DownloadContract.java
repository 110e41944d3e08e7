package app.download3;

import android.content.Context;
import android.net.Uri;

/**
 * The downloads table of DownloadManager2: its content uri under the app's package and the meaning of the raw
 * status codes (190 pending, 2xx success, 4xx/5xx error), which the status switches of DownloadManager2 use.
 */
public final class DownloadContract {
    private DownloadContract() {
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".downloads/my_downloads");
    }

    public static boolean isStatusPending(int status) {
        return status == 190;
    }

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }
}
