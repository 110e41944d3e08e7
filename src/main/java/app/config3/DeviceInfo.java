package app.config3;

import android.os.Build;

import java.io.File;

import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

/** Device facts that the attribution checks read: root, emulator, and the Android ID kept once it is read. */
public final class DeviceInfo {
    private static final String KEY_ANDROID_ID = StringDecryptor.decrypt("");

    private DeviceInfo() {
    }

    /** Rooted when an su binary sits in one of the usual system folders. */
    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** The Android ID saved by an earlier read; empty when none was saved. */
    public static String loadAndroidId() {
        return PrefsHelper.getString(AppInfo.getContext(), KEY_ANDROID_ID, "");
    }

    public static void saveAndroidId(String androidId) {
        PrefsHelper.putString(AppInfo.getContext(), KEY_ANDROID_ID, androidId);
    }

    /** The stock emulator images build from "generic" and run on goldfish or ranchu hardware. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
