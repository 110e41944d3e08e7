package app.concurrent;

import app.channel.AppInfo;

/** The install's channel number, read from the app's channel properties. */
public final class PropertyReader {
    private PropertyReader() {
    }

    public static int getIntValue() {
        return AppInfo.channelId;
    }
}
