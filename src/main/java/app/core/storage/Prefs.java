package app.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reporting core's own preferences file.
 */
public final class Prefs {
    private static final String NAME = "probe_prefs";

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
