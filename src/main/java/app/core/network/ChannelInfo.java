package app.core.network;

import app.channel.AppInfo;

/** The app's package name, from the application context. */
public final class ChannelInfo {
    private ChannelInfo() {
    }

    public static String getPackageName() {
        return AppInfo.getContext().getPackageName();
    }
}
