package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.pkginfo.PackageSnapshot;

/**
 * The name an update offer shows for its app.
 */
public class AppBusiness {
    /** appName when given, else the offer's application name, else this app's own label. */
    public static CharSequence formatAppName(Context context, String appName, PackageSnapshot snapshot) {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        if (snapshot != null && !TextUtils.isEmpty(snapshot.applicationName)) {
            return snapshot.applicationName;
        }
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }
}
