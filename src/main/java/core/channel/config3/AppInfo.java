package core.channel.config3;

import android.app.Application;

/** The application context, as the app holds it (see app.channel.AppInfo). */
public final class AppInfo {

    private AppInfo() {
    }

    public static Application getContext() {
        return app.channel.AppInfo.getContext();
    }

}
