/*
 * Installs a package's already-downloaded APK. When asked to, and when GuideDialogs allows it, it
 * shows a guide dialog instead of installing.
 */
package app.download;

import android.content.Context;

import java.io.File;

import app.guide.GuideDialogs;
import app.update.UpdateToasts;
import app.pkginfo.PackageSnapshot;
import app.config3.AppInfo;

public class ApkInstaller {
    public static boolean install(Context context, PackageSnapshot snapshot) {
        return installIfExists(context, snapshot, true);
    }

    public static boolean installIfExists(Context context, PackageSnapshot info, boolean showGuideDialog) {
        File apkFile = ApkFileUtil.getApkFile(context, info);
        if (apkFile != null && apkFile.exists()) {
            if (showGuideDialog && GuideDialogs.canShowGuide(context)) {
                GuideDialogs.showGuide(context, info);
                // Returns false because no install was started and the guide dialog takes over.
                return false;
            } else {
                AppInfo.installApk(context, apkFile);
                // The toast is given the application context rather than the caller's context.
                UpdateToasts.showInstallToast(context.getApplicationContext(), info);
                return true;
            }
        }
        return false;
    }
}
