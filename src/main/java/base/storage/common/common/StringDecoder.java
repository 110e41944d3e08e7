package base.storage.common.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.channel.AppInfo;

/**
 * Named preference files of the application.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static Prefs getPrefs(String name) {
        return new Prefs(AppInfo.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static final class Prefs {
        private final SharedPreferences prefs;

        Prefs(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return prefs.getBoolean(key, defaultValue);
        }

        public void putBoolean(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
