/*
 * Finds a package's downloaded APK through DownloadHelper and decides whether it can be installed,
 * must be downloaded, or should be deleted. It also reads the version code and signing digest from
 * an APK archive through PackageManager. needsDownload first looks up the download id kept in
 * multi-process prefs and asks DownloadManager2 whether that download is still running. Only when
 * no download is running does it defer to DownloadHelper.shouldDownload. The class keeps no state
 * of its own.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import java.io.File;

import app.download4.DownloadHelper;
import app.download4.DownloadManager2;
import app.download4.PrefsHelper;
import app.pkginfo.PackageSnapshot;
import app.permission.prompt.AppUpdateReceiver;
import app.ipc.storage.MultiProcessPrefs;
import app.config3.AppInfo;

public class ApkFileUtil {

    // PackageSnapshot-specific convenience helpers

    @Nullable
    public static File getApkFile(Context context, PackageSnapshot pkg) {
        return getDownloadFile(context, pkg.packageName);
    }

    /** True when the offer's apk is downloaded and can be read. */
    public static boolean canInstall(Context context, PackageSnapshot pkg) {
        File apk = getApkFile(context, pkg);
        return apk != null && apk.exists() && apk.canRead();
    }

    public static boolean needsDownload(Context context, PackageSnapshot pkg) {
        // If the manager is null, the in-progress check is skipped and the decision falls straight
        // to DownloadHelper.
        DownloadManager2 downloadManager = AppUpdateReceiver.getInstance().getDownloader().getManager();
        if (downloadManager != null) {
            // The id is stored under a per-package key, and the default -1 means no download was
            // recorded, so the status query is skipped.
            long downloadId = MultiProcessPrefs.getLong(
                    context, PrefsHelper.getKey(pkg.packageName), "id", -1L);
            if (downloadId >= 0 && downloadManager.isDownloading(
                    downloadManager.queryDownloadStatus(context, downloadId))) {
                // A download is already in progress for this package.
                return false;
            }
        }
        return DownloadHelper.getInstance(context).shouldDownload(
                pkg.packageName, getApkFile(context, pkg), false);
    }

    public static void deleteApk(Context context, PackageSnapshot pkg) {
        File apk = getApkFile(context, pkg);
        if (apk != null) {
            apk.delete();
        }
    }

    // On-disk APK/archive helpers

    public static File getDownloadFile(Context context, String packageName) {
        // Every other file lookup in this class ends here, so the APK location is decided by
        // DownloadHelper alone.
        return DownloadHelper.getInstance(context).getFile(packageName);
    }

    /**
     * Returns the short versionCode of the APK file found at {@code path},
     * or -1 if the file cannot be parsed.
     */
    public static int getArchiveVersionCode(Context context, String path) {
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageArchiveInfo(path, 0);
        // getPackageArchiveInfo returns null for a missing or unparsable archive, and that maps to
        // -1.
        if (packageInfo == null) {
            return -1;
        }
        // The int field holds only the lower 32 bits of a long version code.
        return packageInfo.versionCode;
    }

    public static String getApkSignature(Context context, String path) {
        // Alias that delegates to getArchiveSignature.
        return getArchiveSignature(context, path);
    }

    public static String getArchiveSignature(Context context, String path) {
        PackageInfo packageInfo = null;
        // Any exception thrown while parsing is swallowed and leaves packageInfo null, so the
        // method returns null.
        try {
            packageInfo = context.getPackageManager().
                    getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
        }
        if (packageInfo != null) {
            // GET_SIGNATURES fills the signatures array that is reduced here to one digest string.
            return AppInfo.digestSignatures(packageInfo.signatures);
        }
        return null;
    }
}
