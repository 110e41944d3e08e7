package core.base.common.util;

import android.content.Context;

import app.config3.AppInfo;

/** Facts of the app's own package. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isPackageInstalled(Context context) {
        return AppInfo.isPackageInstalled(context, context.getPackageName());
    }

    /** The digest of the app's signing certificates folded to an int; 0 when it cannot be read. */
    public static int computeSignature(Context context) {
        String digest = AppInfo.computeSignature(context);
        return digest == null ? 0 : digest.hashCode();
    }
}
