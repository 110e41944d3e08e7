package core.base.common;

import android.content.Context;
import android.os.Bundle;

import app.cache.expiry.ConstructorMarker;
import core.cache.base.store.AppLifecycle;

/** The app facts and the analytics entry of the cloud store. */
public final class AppInfo {
    private AppInfo() {
    }

    public static Context getContext() {
        return app.channel.AppInfo.getContext();
    }

    /** Queues the event on the analytics queue, stamped now. */
    public static void logEvent(String name, int eventId, Bundle bundle) {
        ConstructorMarker.enqueue(name, eventId, 0, null, null, bundle, System.currentTimeMillis(), false, false, 0);
    }

    /** True while the app is in the foreground. */
    public static boolean isActive() {
        return AppLifecycle.isForeground();
    }

    /** This install's id folded to an int, for the numeric device field of the snapshots. */
    public static int getDeviceId() {
        return app.channel.AppInfo.getClientId().hashCode();
    }
}
