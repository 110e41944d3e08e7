/*
 * Static helpers that read and write int values in named private preference files obtained through
 * CachedSharedPreferences.
 */
package app.sdk.channel.legacy;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.prefs.CachedSharedPreferences;

/**
 * deprecated
 */
@Deprecated
public class LegacyPrefs {
	public static void putInt(String name, Context context, String key, int value) {
		SharedPreferences cfg = getPrefs(context, name);
		SharedPreferences.Editor editor = cfg.edit();
		editor.putInt(key, value);
		// apply writes to disk in the background and reports no failure to the caller.
		editor.apply();
	}

	public static int getInt(String name, Context context, String key, int defValue) {
		SharedPreferences cfg = getPrefs(context, name);
		return cfg.getInt(key, defValue);
	}

	public static SharedPreferences getPrefs(Context context, String name) {
		// Prefers the application context and uses the given one only when getApplicationContext
		// returns null.
		Context appContext = context.getApplicationContext();
		Context ctx = appContext != null ? appContext : context;
		return CachedSharedPreferences.obtain(ctx, name, Context.MODE_PRIVATE);
	}
}
