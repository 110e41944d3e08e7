package app.collage.common.cache.compat;

import android.os.Build;

/**
 * Whether a file can be shared by its plain file:// address: Android 7 and later refuse such
 * addresses outside the app, so those share through the file provider.
 */
public final class ShareMode {

    private ShareMode() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
