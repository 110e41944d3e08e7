package app.camera.order;

import android.os.Build;

/** Flags read by StorageUtils and DimenUtil. */
public class ConstructorMarker {
    /** When set, StorageUtils.refresh rebuilds the path cache at once. */
    public static boolean initialized;

    /** ActivityManager.MemoryInfo.totalMem exists (API 16). */
    public static final boolean HAS_TOTAL_MEMORY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    /** DevicePolicyManager.getCameraDisabled exists (API 14). */
    public static final boolean HAS_GET_CAMERA_DISABLED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
