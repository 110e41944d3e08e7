package app.concurrent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.channel.AppInfo;

/** The meta-data of the app's manifest, which the request signature lists. */
public final class UpdateChecker {
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public Bundle getExtras() {
        Context context = AppInfo.getContext();
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
