/*
 * Thin static wrappers over Android SharedPreferences. Each call opens the named private
 * preferences file through the context, then either reads one key with a caller default or writes
 * it through a fresh editor that is applied asynchronously. No state is kept between calls.
 */
package com.filter.camera.common.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class CommonSharedPrefs {

    public static void saveInt(String fileName, Context context, String key, int value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so no write error reaches the caller.
        editor(context, fileName).putInt(key, value).apply();
    }

    /** Returns the flag as stored (firstValue on the first call) and stores its opposite for the calls after. */
    public static boolean saveInt(String fileName, Context context, String key, boolean firstValue) {
        // Example with firstValue true: the first call finds no key and returns true, then stores
        // false, so later calls return false; what gets written depends only on firstValue, never
        // on the stored value.
        boolean value = loadBoolean(fileName, context, key, firstValue);
        saveBoolean(fileName, context, key, !firstValue);
        return value;
    }

    public static Set<String> loadStringSet(String fileName, Context context, String key) {
        // With a null default, an absent key returns null; the platform forbids modifying the set
        // it returns, hence the copy below.
        Set<String> stringSet = getPrefs(context, fileName).getStringSet(key, null);
        //返回存储集合的副本
        if (stringSet != null) {
            Set<String> stringSetClone = new HashSet<>();
            stringSetClone.addAll(stringSet);
            return stringSetClone;
        }
        return stringSet;
    }

    public static void saveLong(String fileName, Context context, String key, long value) {
        editor(context, fileName).putLong(key, value).apply();
    }

    public static SharedPreferences getPrefs(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static String loadString(String fileName, Context context, String key, String defaultValue) {
        return getPrefs(context, fileName).getString(key, defaultValue);
    }

    public static int loadInt(String fileName, Context context, String key, int defaultValue) {
        return getPrefs(context, fileName).getInt(key, defaultValue);
    }

    public static void saveString(String fileName, Context context, String key, String value) {
        editor(context, fileName).putString(key, value).apply();
    }

    /**
     * Each call makes a new editor, so each save method's change is applied on its own.
     */
    public static SharedPreferences.Editor editor(Context context, String preferenceName) {
        return getPrefs(context, preferenceName).edit();
    }

    public static boolean loadBoolean(String fileName, Context context, String key, boolean defaultValue) {
        return getPrefs(context, fileName).getBoolean(key, defaultValue);
    }

    public static long loadLong(String fileName, Context context, String key, long defaultValue) {
        return getPrefs(context, fileName).getLong(key, defaultValue);
    }

    public static void saveBoolean(String fileName, Context context, String key, boolean value) {
        editor(context, fileName).putBoolean(key, value).apply();
    }

    public static void remove(String fileName, Context context, String key) {
        editor(context, fileName).remove(key).apply();
    }
}
