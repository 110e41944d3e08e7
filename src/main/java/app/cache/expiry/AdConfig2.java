/*
 * Wraps two SharedPreferences stores fetched through CachedSharedPreferences with the application
 * context. One store is named by a decrypted string; the other's name is the process-derived
 * prefix plus a decrypted suffix. Getters read a key with a caller-supplied default. Save methods
 * open a fresh editor, write one value and call apply, so each write is asynchronous and committed
 * on its own. The boolean and long helpers without the Default suffix use the first store; the
 * Default helpers and the int helpers use the second.
 */
package app.cache.expiry;

import android.content.SharedPreferences;

import app.channel.AppInfo;
import app.cache.prefs.CachedSharedPreferences;
import app.display.hdr.device.StringDecryptor;

public class AdConfig2 {
    /**
     * Computed once at class load, so the prefix is the process name resolved at that moment and
     * stays fixed afterwards.
     */
    public static final String PREFS_NAME = BaseFragment.getPrefix() + StringDecryptor.decrypt("");

    /**
     * The store is looked up again on every call and nothing is held in this class, so each getter
     * and save method repeats this lookup.
     */
    public static SharedPreferences getDecryptedPrefs() {
        return CachedSharedPreferences.getPrefs(AppInfo.getContext(), StringDecryptor.decrypt(""));
    }

    public static SharedPreferences getDefaultPrefs() {
        return CachedSharedPreferences.getPrefs(AppInfo.getContext(), PREFS_NAME);
    }

    public static SharedPreferences.Editor getDecryptedEditor() {
        return CachedSharedPreferences.getPrefs(AppInfo.getContext(), StringDecryptor.decrypt("")).edit();
    }

    public static SharedPreferences.Editor getDefaultEditor() {
        return CachedSharedPreferences.getPrefs(AppInfo.getContext(), PREFS_NAME).edit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getDecryptedPrefs().getBoolean(key, defaultValue);
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDecryptedEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static long getLongValue(String key, long defaultValue) {
        return getDecryptedPrefs().getLong(key, defaultValue);
    }

    public static void saveLongSecret(String key, long value) {
        SharedPreferences.Editor editor = getDecryptedEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public static int getIntDefault(String key, int defaultValue) {
        return getDefaultPrefs().getInt(key, defaultValue);
    }

    public static void saveIntDefault(String key, int value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Writes into the caller's editor without applying, so several values can be batched; the
     * caller must call apply or commit itself.
     */
    public static void putInt(String key, int value, SharedPreferences.Editor editor) {
        editor.putInt(key, value);
    }

    public static long getLongDefault(String key, long defaultValue) {
        return getDefaultPrefs().getLong(key, defaultValue);
    }

    public static void saveLongDefault(String key, long value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public static boolean getBooleanDefault(String key, boolean defaultValue) {
        return getDefaultPrefs().getBoolean(key, defaultValue);
    }

    public static void saveBooleanDefault(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
