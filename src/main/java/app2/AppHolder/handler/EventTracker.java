package app2.AppHolder.handler;

import android.os.Build;

import java.util.UUID;

import app.config.AppConfig;

/** The device and session a crash report names. */
public final class EventTracker {
    /** One id for each run of the process. */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private EventTracker() {
    }

    public static String getDeviceInfo(AppConfig config) {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", API "
                + Build.VERSION.SDK_INT + ")";
    }

    public static String getSessionId(AppConfig config) {
        return SESSION_ID;
    }
}
