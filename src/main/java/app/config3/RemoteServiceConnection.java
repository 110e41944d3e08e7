package app.config3;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Loads the version this install reports to the server: the version name of its package.
 */
public final class RemoteServiceConnection {
    public static String remoteVersion;

    public final Context context;

    public RemoteServiceConnection(Context context) {
        this.context = context;
    }

    /** Reads the version into remoteVersion; it stays as it was when the package can't be read. */
    public void load() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            remoteVersion = info.versionName;
        } catch (Exception ignored) {
        }
    }
}
