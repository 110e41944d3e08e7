/*
 * Gives access to two SharedPreferences files through CachedSharedPreferences, one through
 * getPrefs and editPrefs and one through the Other methods. Each file name is rebuilt on every
 * call from ProcessNameResolver.resolve plus two decrypted parts. This means the file used depends
 * on what the resolver returns at call time.
 */
package app.config.prefs;

import android.content.SharedPreferences;

import app.channel.AppInfo;
import app.config3.ProcessNameResolver;
import app.cache.prefs.CachedSharedPreferences;

import app.display.hdr.device.StringDecryptor;

public class PreferenceStore {

    /**
     * Each call returns a new Editor, and its changes are written only after commit or apply is
     * called on it.
     */
    public static SharedPreferences.Editor editPrefs() {
        return CachedSharedPreferences.getSharedPreferences(
                AppInfo.getContext(),
                getPrefsName()
        ).edit();
    }

    public static SharedPreferences getPrefs() {
        return CachedSharedPreferences.getSharedPreferences(
                AppInfo.getContext(),
                getPrefsName()
        );
    }

    public static SharedPreferences.Editor editOtherPrefs() {
        return CachedSharedPreferences.getSharedPreferences(
                AppInfo.getContext(),
                getOtherPrefsName()
        ).edit();
    }

    /**
     * The result of resolve comes first, so different resolver results point to different files.
     */
    public static String getPrefsName() {
        return ProcessNameResolver.resolve()
                + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("");
    }

    public static String getOtherPrefsName() {
        return ProcessNameResolver.resolve()
                + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("");
    }

    public static SharedPreferences getOtherPrefs() {
        return CachedSharedPreferences.getSharedPreferences(
                AppInfo.getContext(),
                getOtherPrefsName()
        );
    }
}
