package app2.channel.app;

import android.content.Context;

import app.channel.AppInfo;

/** The app's channel: whether it is on and the context it runs in. */
public final class AppChannel {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static Context getContext() {
        return AppInfo.getContext();
    }
}
