package app.common.core.lib;

import android.content.Context;

import app.channel.AppInfo;

/** The application context, under the name the settings page uses. */
public final class AppContext {

    private AppContext() {
    }

    public static Context get() {
        return AppInfo.getContext();
    }
}
