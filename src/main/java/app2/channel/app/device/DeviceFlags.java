package app2.channel.app.device;

import android.content.Context;

/** Marks this device as flagged for the channel. */
public final class DeviceFlags {
    static final String PREFS = "device_flags";

    public static void setFlag(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("flag", true).apply();
    }
}
