/*
 * Lazily created preference store whose getters read single values from a PreferenceBase file
 * named by StringDecryptor.decrypt, each with a fixed fallback. The block check is the exception:
 * it asks AdBlockManager rather than reading this store.
 */
package app.adblock.prefs;

import android.content.Context;

import com.google.common.base.Joiner;

import app.ads.core.ManifestValues;
import ads.nativead.holder.AdKeys;
import app.channel.AppInfo;
import app.core.thread.config.PreferenceBase;
import app.display.hdr.device.StringDecryptor;

public class ConfigPrefs extends PreferenceBase {

	public static ConfigPrefs instance;

	static {
		StringDecryptor.decrypt("");
	}

	/**
	 * Double-checked locking builds the instance once and stores only the application context, so
	 * a passed Activity is not kept alive by the singleton.
	 */
	public static ConfigPrefs getInstance(Context context) {
		if (instance == null) {
			synchronized (ConfigPrefs.class) {
				if (instance == null) {
					instance = new ConfigPrefs(context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	public ConfigPrefs(Context context) {
		super(context, StringDecryptor.decrypt(""));
	}

	public boolean isAdBlocked(String json, String jsonKey) {

		// The decision comes from AdBlockManager.shouldBlock on the json text, using the global
		// AppInfo context rather than this store's preferences.
		return AdBlockManager.getInstance(AppInfo.getContext()).shouldBlock(json);
	}

	public String getSourceTag() {
		return getString(StringDecryptor.decrypt(""), AdKeys.key);
	}

	public String getRawValue() {
		return getString(StringDecryptor.decrypt(""), "");
	}

	public boolean isEnabled() {
		// An unset value reads as 1, so the switch is on by default; any stored number other than
		// 1 turns it off.
		return getInt(StringDecryptor.decrypt(""), 1) == 1;
	}

	public String getJoinedValues() {
		// When nothing is stored, the result is ManifestValues.keys joined with a separator taken
		// from StringDecryptor.decrypt.
		return getString(StringDecryptor.decrypt(""), Joiner.on(StringDecryptor.decrypt("")).join(ManifestValues.keys));
	}
}
