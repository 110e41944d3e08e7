/*
 * Keeps one SharedPreferences instance per file name for the whole process, so repeated lookups
 * skip the platform call.
 */
package app.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/** Preferences files by name, each opened once and then kept. */
public final class CachedSharedPreferences {
    /**
     * Keyed by name only: the mode passed on the first lookup of a name decides, and later modes
     * are ignored.
     */
    private static final ConcurrentHashMap<String, SharedPreferences> cache = new ConcurrentHashMap<>();

    private CachedSharedPreferences() {
    }

    public static SharedPreferences obtain(Context context, String name, int mode) {
        SharedPreferences prefs = cache.get(name);
        if (prefs == null) {
            prefs = context.getSharedPreferences(name, mode);
            // When two threads open the same name at once, putIfAbsent keeps the first instance
            // stored, and both callers return that one.
            SharedPreferences earlier = cache.putIfAbsent(name, prefs);
            if (earlier != null) {
                prefs = earlier;
            }
        }
        return prefs;
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        return obtain(context, name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return obtain(context, name, Context.MODE_PRIVATE);
    }
}
