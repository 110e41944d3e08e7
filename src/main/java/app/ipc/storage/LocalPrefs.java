package app.ipc.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public class LocalPrefs {

    public static void putString(Context context, String prefsName, String key, String value) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean contains(Context context, String prefsName, String key) {

        SharedPreferences prefs = open(context, prefsName);
        return (prefs.contains(key));
    }

    public static String getString(Context context, String prefsName, String key, String defValue) {

        SharedPreferences prefs = open(context, prefsName);
        return (prefs.getString(key, defValue));
    }

    public static void remove(Context context, String prefsName, String key) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public static int getInt(Context context, String prefsName, String key, int defValue) {

        SharedPreferences prefs = open(context, prefsName);
        return (prefs.getInt(key, defValue));
    }

    public static void putInt(Context context, String prefsName, String key, int value) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String prefsName, String key, long defValue) {

        SharedPreferences prefs = open(context, prefsName);
        return (prefs.getLong(key, defValue));
    }

    public static void putLong(Context context, String prefsName, String key, long value) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static float getFloat(Context context, String prefsName, String key, float defValue) {

        SharedPreferences prefs = open(context, prefsName);
        return (prefs.getFloat(key, defValue));
    }

    public static void putFloat(Context context, String prefsName, String key, float value) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue) {

        SharedPreferences prefs = open(context, prefsName);
        return (prefs.getBoolean(key, defValue));
    }

    public static void putBoolean(Context context, String prefsName, String key, boolean value) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putStringSet(Context context, String prefsName, String key, Set<String> value) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static Set<String> getStringSet(Context context, String prefsName, String key) {

        SharedPreferences prefs = open(context, prefsName);
        return (prefs.getStringSet(key, null));
    }

    public static Map<String, ?> getAll(Context context, String prefsName) {

        SharedPreferences prefs = open(context, prefsName);
        return (prefs.getAll());
    }

    public static void putAll(Context context, String prefsName, Bundle bundle) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        for (String key : bundle.keySet()) {
            Object vObject = bundle.get(key);
            if (vObject instanceof Integer) {
                editor.putInt(key, (int)vObject);
                continue;
            }
            if (vObject instanceof String) {
                editor.putString(key, (String)vObject);
                continue;
            }
            if (vObject instanceof Long) {
                editor.putLong(key, (long)vObject);
                continue;
            }
            if (vObject instanceof Float) {
                editor.putFloat(key, (float)vObject);
                continue;
            }
            if (vObject instanceof Boolean) {
                editor.putBoolean(key, (boolean)vObject);
            }
        }
        editor.commit();
    }

    public static void putAllStrings(Context context, String prefsName, Map items) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        for (Object key : items.keySet()) {
            editor.putString((String) key, (String) items.get(key));
        }
        editor.commit();

    }

    public static void clear(Context context, String prefsName) {

        SharedPreferences prefs = open(context, prefsName);
        Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public static final SharedPreferences open(Context context, String prefsName) {

        Context vContext = context.getApplicationContext();
        if (vContext == null) vContext = context;
        return (vContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
    }

}
