/*
 * Stores booleans and strings in two private SharedPreferences files, named after the package plus
 * "_flags" or "_values". The same key can hold a boolean and a string without clashing.
 */
package app.config3;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the app's preferences; booleans and strings each in a file of their own. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context, String kind) {
        return context.getSharedPreferences(context.getPackageName() + "_" + kind, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context, "flags").getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes asynchronously: a read right after sees the new value in memory, though the
        // disk write may not have finished.
        prefs(context, "flags").edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context, "values").getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context, "values").edit().putString(key, value).apply();
    }
}
