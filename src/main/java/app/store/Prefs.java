/*
 * Static helpers that read and write single values in one SharedPreferences file named by
 * PREFS_NAME, fetched on each call through CachedSharedPreferences.getPrefs. The writers for
 * booleans, ints, longs and bundles use commit, which blocks until the write is stored. setString
 * uses apply, which returns at once.
 */
package app.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Iterator;

import app.config3.NibbleCodec;
import app.cache.prefs.CachedSharedPreferences;

public final class Prefs {
    public static final Prefs INSTANCE = new Prefs();

    // Name of the preferences file, kept encoded in the binary.
    public static final String PREFS_NAME = NibbleCodec.decode(new byte[]{54, -58, -10, 87, 70});

    /**
     * With apply, a following getString already sees the new value even though the disk write may
     * still be pending.
     */
    public static void setString(Context context, String key, String value) {
        CachedSharedPreferences.getPrefs(context, PREFS_NAME).edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getInt2(Context context, String key) {
        return CachedSharedPreferences.getPrefs(context, PREFS_NAME).getInt(key, 0);
    }

    @SuppressLint("ApplySharedPref")
    public static void setBoolean(Context context, String key, boolean value) {
        CachedSharedPreferences.getPrefs(context, PREFS_NAME).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return CachedSharedPreferences.getPrefs(context, PREFS_NAME).getBoolean(key, false);
    }

    @SuppressLint("ApplySharedPref")
    public static void setInt(Context context, String key, int value) {
        CachedSharedPreferences.getPrefs(context, PREFS_NAME).edit().putInt(key, value).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void saveBundle(Context context, Bundle bundle) {
        SharedPreferences prefs = CachedSharedPreferences.getPrefs(context, PREFS_NAME);
        SharedPreferences.Editor editor = prefs.edit();
        Iterator<String> keys = bundle.keySet().iterator();

        while(keys.hasNext()) {
            String key = keys.next();
            Object value = bundle.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, ((Number)value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Number)value).longValue());
            } else if (value instanceof String) {
                editor.putString(key, (String)value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean)value);
            }
        }

        editor.commit();
    }

    /**
     * defValue is returned only when the key is absent.
     */
    public static String getString(Context context, String key, String defValue) {
        return CachedSharedPreferences.getPrefs(context, PREFS_NAME).getString(key, defValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void setLong(Context context, String key, long value) {
        CachedSharedPreferences.getPrefs(context, PREFS_NAME).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return CachedSharedPreferences.getPrefs(context, PREFS_NAME).getLong(key, defValue);
    }
}
