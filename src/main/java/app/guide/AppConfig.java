package app.guide;

import android.content.Context;
import android.os.Build;

import app.permission.prompt.AppUpdateReceiver;

/** What the unknown-sources guide asks before an apk is installed. */
public class AppConfig {
    /** Whether this app may already install apks from unknown sources. */
    public static boolean isUnknownSourcesAllowed(Context context) {
        return AppUpdateReceiver.getInstance().getHelper().canInstallUnknownApps(context);
    }

    /**
     * Whether the system has this app's own "install unknown apps" page (Android O and later), which
     * the guide leads to after a short delay; before O the system installer offers the setting itself.
     */
    public static boolean needsDelay(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
