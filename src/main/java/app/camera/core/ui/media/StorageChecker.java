package app.camera.core.ui.media;

import android.os.Environment;

/** Whether the shared storage can take a saved picture now. */
public final class StorageChecker {

    private StorageChecker() {
    }

    public static boolean isWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
