package app.guide;

import android.content.Context;

import app.notify.GuideActivity;
import app.permission.prompt.AppUpdateReceiver;

/** What the unknown-sources guide asks before an apk is installed. */
public class AppConfig {
    /** Whether this app may already install apks from unknown sources. */
    public static boolean isUnknownSourcesAllowed(Context context) {
        return AppUpdateReceiver.getInstance().getHelper().canInstallUnknownApps(context);
    }

    /** Whether the device has the settings page the guide leads to; the guide then opens after a short delay. */
    public static boolean needsDelay(Context context) {
        return GuideActivity.settingsIntent(context).resolveActivity(context.getPackageManager()) != null;
    }
}
