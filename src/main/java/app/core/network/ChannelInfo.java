package app.core.network;

import app.channel.AppInfo;

/** The app's package name, from the application context. */
public final class ChannelInfo {
    private ChannelInfo() {
    }

    public static String getPackageName() {
        return AppInfo.getContext().getPackageName();
    }

    /** The SDK level the app targets. */
    public static int getTargetSdkLevel() {
        return AppInfo.getContext().getApplicationInfo().targetSdkVersion;
    }

    /** The lowest SDK level the app runs on. */
    public static int getMinSdkLevel() {
        return AppInfo.getContext().getApplicationInfo().minSdkVersion;
    }
}
