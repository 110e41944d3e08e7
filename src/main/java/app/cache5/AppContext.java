package app.cache5;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the external storage and the app's external cache folder are. */
public final class AppContext {
    private AppContext() {
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /** The app's cache folder on external storage (null when that storage is not there). */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
