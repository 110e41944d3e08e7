package platform.core.channel.config;

import android.content.Context;

/** A package's install and update times, -1 when the package is unknown. */
public final class DrmSession {
    private DrmSession() {
    }

    public static long getFirstInstallTime(Context context, String packageName) {
        return app.config3.AppInfo.getInstallTimeOf(context, packageName);
    }

    public static long getLastUpdateTime(Context context, String packageName) {
        return app.config3.AppInfo.getLastUpdateTimeOf(context, packageName);
    }
}
