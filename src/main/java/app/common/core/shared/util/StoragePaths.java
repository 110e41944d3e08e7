package app.common.core.shared.util;

import android.content.Context;

import java.io.File;

import app.channel.AppInfo;

/**
 * The app's folder on the device storage and, when a removable card is in, its folder on the card
 * (null without one).
 */
public final class StoragePaths {

    public static String appPath;
    public static String sdCardPath;

    static {
        Context context = AppInfo.getContext();
        if (context != null) {
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs.length > 0 && dirs[0] != null) {
                appPath = dirs[0].getAbsolutePath();
            } else {
                appPath = context.getFilesDir().getAbsolutePath();
            }
            if (dirs.length > 1 && dirs[1] != null) {
                sdCardPath = dirs[1].getAbsolutePath();
            }
        }
    }

    private StoragePaths() {
    }
}
