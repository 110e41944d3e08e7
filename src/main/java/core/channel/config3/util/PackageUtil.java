package core.channel.config3.util;

import android.content.Context;

/** Package look-ups. */
public final class PackageUtil {

    private PackageUtil() {
    }

    /** Whether the package is installed on this device. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        return app.channel.AppInfo.isPackageInstalled(context, packageName);
    }
}
