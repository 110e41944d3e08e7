package app.camera.order;

import android.os.Build;

/** Flags read by StorageUtils. */
public class ConstructorMarker {
    /** When set, StorageUtils.refresh rebuilds the path cache at once. */
    public static boolean initialized;

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
