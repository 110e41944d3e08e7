package shared.runtime.core;

import android.content.Context;

import app.channel.AppInfo;

/** The application context, as the app holds it. */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return AppInfo.getContext();
    }
}
