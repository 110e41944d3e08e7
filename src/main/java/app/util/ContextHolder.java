package app.util;

import java.io.File;

import app.channel.AppInfo;

/** The app facts the SDK log asks for. */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static String getVersionName() {
        return AppInfo.getVersionName();
    }

    /** The app's own log folder. */
    public static File getLogDir() {
        return new File(AppInfo.getContext().getFilesDir(), "logs");
    }
}
