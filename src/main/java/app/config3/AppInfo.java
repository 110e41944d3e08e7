package app.config3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.security.MessageDigest;

import app.core.network.ChannelInfo;
import app.display.hdr.device.StringDecryptor;

/**
 * Miscellaneous utility methods.
 */
public class AppInfo {
    public static String signatureDigest;
    public static String apkDigest;
    public static int cachedVersionCode,
            cachedTargetSdk = -1;
    public static long firstInstallTime = -1,
            lastUpdateTime = -1,
            lastCheckTime;
    public static String cachedInstaller;

    public static String getInstaller(Context context) {
        if (cachedInstaller == null)
            cachedInstaller = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return cachedInstaller;
    }

    public static boolean isPackageInstalled(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) return false;

        ApplicationInfo pi = null;
        try {
            pi = pm.getApplicationInfo(name, 0);
        } catch (Exception e) {
        }
        return pi != null;
    }

    public static boolean isSystemApp(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo pi;
        try {
            pi = pm.getApplicationInfo(name, 0);
            return pi != null && (pi.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSdkMatching() {
        return ChannelInfo.getTargetSdkLevel() == ChannelInfo.getMinSdkLevel();
    }

    public static int getVersionCodeOf(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(name, 0);
            return pi.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getVersionCode(Context context) {
        if (cachedVersionCode > 0) return cachedVersionCode;

        loadPackageInfo(context, null);
        return cachedVersionCode;
    }

    /**
     * <p>Description : 返回指定应用程序的签名.</p>
     * <p>Warning : 该函数起效率较低,请根据需要使用.</p>
     *
     * @param c 上下文.
     * @param p 应用程序包名.
     *
     * @return 返回指定应用程序的签名.
     */
    public static String getSignatureOfPackage(Context c, String p) {
        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo(p, PackageManager.GET_SIGNATURES);
            if (pi.signatures == null) return null;
            return digestSignatures(pi.signatures);
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void loadPackageInfo(Context context, PackageInfo info) {
        try {
            if (info == null) info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageInfo.INSTALL_LOCATION_AUTO);

            cachedVersionCode = info.versionCode;
            firstInstallTime = info.firstInstallTime;
            lastUpdateTime = info.lastUpdateTime;

            if (apkDigest != null && signatureDigest != null) return;
            long t = System.currentTimeMillis() - lastCheckTime;
            if (t < 20 * 60 * 1000 && t >= 0) return;
            lastCheckTime = System.currentTimeMillis();

            final PackageInfo pi = info;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    if (pi == null) return;
                    if (getSignatureDigest() == null && pi.signatures != null)
                        setSignatureDigest(digestSignatures(pi.signatures));

                    if (getApkDigest() == null && pi.applicationInfo != null)
                        setApkDigest(CryptoUtils.toHex(Digests.digest(StringDecryptor.decrypt("LC4M"), new File(pi.applicationInfo.publicSourceDir))));
                }
            }).start();
        } catch (Exception ignored) {
        }
    }

    /**
     * install apk.
     *
     * @param c the activity will starts.
     */
    public static final boolean installApk(Context c, File apkFile) {
        Intent install = new Intent(StringDecryptor.decrypt("AARdJwIIDhc8AxUPVyFDAAlNPAIPRG8cKDY="));

        //适配
        if (getTargetSdk(c) == 21 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                Uri apkUri = FileProvider.getUriForFile(c, c.getPackageName() + StringDecryptor.decrypt("TxJmJgUAGFx7CwgGXAUfDhxQMQgT"), apkFile);
                install.setDataAndType(apkUri, EncodedStrings.getMimeType());
                c.startActivity(install);
                return true;
            } catch (Exception e) {
                try {
                    Uri apkUri = FileProvider.getUriForFile(c, c.getPackageName() + StringDecryptor.decrypt("TwxQOQgxGFYjBAUPSw=="), apkFile);
                    install.setDataAndType(apkUri, EncodedStrings.getMimeType());
                    c.startActivity(install);
                    return true;
                } catch (Exception err) {
                    return false;
                }
            }
        } else if (getTargetSdk(c) >= 24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                Uri apkUri = FileProvider.getUriForFile(c, c.getPackageName() + StringDecryptor.decrypt("TxJmJgUAGFx7CwgGXAUfDhxQMQgT"), apkFile);
                install.setDataAndType(apkUri, EncodedStrings.getMimeType());
                c.startActivity(install);
                return true;
            } catch (Exception e) {
                try {
                    Uri apkUri = FileProvider.getUriForFile(c, c.getPackageName() + StringDecryptor.decrypt("TwxQOQgxGFYjBAUPSw=="), apkFile);
                    install.setDataAndType(apkUri, EncodedStrings.getMimeType());
                    c.startActivity(install);
                    return true;
                } catch (Exception err) {
                    return false;
                }
            }
        } else {
            install.setDataAndType(Uri.parse(EncodedStrings.getFileUriPrefix() + apkFile.getPath()), EncodedStrings.getMimeType());
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                c.getApplicationContext().startActivity(install);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * install Apk specified by apkPath.
     *
     * @param c       the activity will starts.
     * @param apkPath apk file path.
     */
    public static boolean installApkFromPath(Context c, String apkPath) {
        return installApk(c, new File(apkPath));
    }

    public static String digestSignatures(Signature[] signatures) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance(StringDecryptor.decrypt("LC4M"));
            for (Signature sig : signatures)
                sha1.update(sig.toByteArray());
            return CryptoUtils.toHex(sha1.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static long getFirstInstallTimeOf(PackageManager m, String packageName) {
        try {
            return m.getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Exception e) {
            return -1L;
        }
    }

    public static long getInstallTimeOf(Context c, String packageName) {
        PackageManager m = c.getPackageManager();
        return getFirstInstallTimeOf(m, packageName);
    }

    public static long getFirstInstallTime(Context c) {
        if (firstInstallTime >= 0) return firstInstallTime;

        loadPackageInfo(c, null);
        return firstInstallTime;
    }

    public static long getLastUpdateTimeOf(Context c, String packageName) {
        try {
            return c.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (Exception e) {
            return -1L;
        }
    }

    public static long getLastUpdateTime(Context c) {
        if (lastUpdateTime >= 0) return lastUpdateTime;

        loadPackageInfo(c, null);
        return lastUpdateTime;
    }

    @Nullable
    public static PackageInfo getPackageInfoOf(Context c, String name) {
        PackageInfo pi = null;
        PackageManager pm = c.getPackageManager();
        try {
            pi = pm.getPackageInfo(name, 0);
        } catch (Exception ignored) {
        }
        return pi;
    }

    public static String setSignatureDigest(String newDigest) {
        signatureDigest = newDigest;
        return newDigest;
    }

    public static String getSignatureDigest() {
        return signatureDigest;
    }

    public static String setApkDigest(String newDigest) {
        apkDigest = newDigest;
        return newDigest;
    }

    public static String getApkDigest() {
        return apkDigest;
    }

    public static int getTargetSdk(Context c) {
        if (cachedTargetSdk != -1) return cachedTargetSdk;
        return cachedTargetSdk = c.getApplicationInfo().targetSdkVersion;
    }

    public static String computeApkDigest(Context c) {
        if (apkDigest == null) {
            try {
                PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
                if (pi == null) return null;

                apkDigest = CryptoUtils.toHex(Digests.digest(StringDecryptor.decrypt("LC4M"), new File(pi.applicationInfo.publicSourceDir)));
                loadPackageInfo(c, pi);
            } catch (Exception ignored) {
            }
        }
        return apkDigest;
    }

    public static String computeSignature(Context c) {
        if (signatureDigest == null) {
            try {
                PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
                if (pi == null || pi.signatures == null) return null;

                signatureDigest = digestSignatures(pi.signatures);
                loadPackageInfo(c, pi);
            } catch (Exception ignored) {
            }
        }
        return signatureDigest;
    }
}
