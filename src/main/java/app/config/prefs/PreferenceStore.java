package app.config.prefs;

import android.content.SharedPreferences;

import app.sdk.platform.AppRuntime;
import app.config3.ProcessNameResolver;
import app.cache.prefs.CachedSharedPreferences;

import app.display.hdr.device.StringDecryptor;

public class PreferenceStore {

    public static SharedPreferences.Editor editPrefs() {
        return CachedSharedPreferences.getSharedPreferences(
                AppRuntime.getContext(),
                getPrefsName()
        ).edit();
    }

    public static SharedPreferences getPrefs() {
        return CachedSharedPreferences.getSharedPreferences(
                AppRuntime.getContext(),
                getPrefsName()
        );
    }

    public static SharedPreferences.Editor editOtherPrefs() {
        return CachedSharedPreferences.getSharedPreferences(
                AppRuntime.getContext(),
                getOtherPrefsName()
        ).edit();
    }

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
                AppRuntime.getContext(),
                getOtherPrefsName()
        );
    }
}
