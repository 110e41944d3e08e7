package app.core.channel;

import android.content.Context;

/** The application context and channel, as the app's AppInfo holds them. */
public final class AppInfo {
    private AppInfo() {
    }

    public static Context getContext() {
        return app.channel.AppInfo.getContext();
    }

    public static int getChannelCode() {
        return app.channel.AppInfo.channelId;
    }
}
