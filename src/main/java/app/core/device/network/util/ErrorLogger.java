package app.core.device.network.util;

import android.util.Log;

/** Logs an error that a device lookup caught and got past. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable e) {
        Log.w("DeviceInfo", e);
    }
}
