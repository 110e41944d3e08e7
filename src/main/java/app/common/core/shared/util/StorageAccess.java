package app.common.core.shared.util;

import android.os.Build;

/**
 * Whether the system lets the app be granted a whole folder (the SD card) through the document
 * tree picker.
 */
public final class StorageAccess {

    public static final boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private StorageAccess() {
    }
}
