package app.apk;

import android.content.Context;

import app.config3.AppInfo;
import app.download.ApkFileUtil;
import app.pkginfo.PackageSnapshot;

/**
 * Hands the downloaded apk of an update offer to the system installer.
 */
public class PackageInstallHelper {
    public static boolean install(Context context, PackageSnapshot snapshot) {
        return AppInfo.installApk(context, ApkFileUtil.getApkFile(context, snapshot));
    }
}
