package sdk.core.common;

import android.app.Application;

/** The application context, as the app holds it (see app.channel.AppInfo). */
public final class AppContext {

    private AppContext() {
    }

    public static Application getContext() {
        return app.channel.AppInfo.getContext();
    }

    public static Application getApplication() {
        return app.channel.AppInfo.getContext();
    }
}
