package app.config3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Install facts of the app itself. */
public final class ProviderSettings {
    private ProviderSettings() {
    }

    /** True while the app runs as first installed (never updated since). */
    public static boolean isFirstLaunch(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
