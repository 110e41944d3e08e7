/*
 * Reads and writes float, long and string values in one private SharedPreferences file through
 * methods on Companion. Each getter opens the file and returns the stored value, or the caller's
 * default when the key is absent. Each setter opens an editor, writes one key and commits it
 * synchronously. The class also holds string constants named for longitude, latitude and interval.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspSharePref {

	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Opens the preferences with MODE_PRIVATE, so only this app can read them. The preferences
		 * object is fetched again on every call rather than kept in a field.
		 */
		private final SharedPreferences getSp(Context context) {
			SharedPreferences sp = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
			Intrinsics.checkNotNullExpressionValue(sp, StringDecryptor.decrypt(""));
			return sp;
		}


		/**
		 * A fresh editor is created on each call, so every put method writes through its own
		 * editor and commits only its single value.
		 */
		private final SharedPreferences.Editor getSpEditor(Context context) {
			SharedPreferences.Editor spEditor = context.getSharedPreferences(StringDecryptor.decrypt(""),
					Context.MODE_PRIVATE).edit();
			Intrinsics.checkNotNullExpressionValue(spEditor, StringDecryptor.decrypt(""));
			return spEditor;
		}

		/**
		 * Returns defaultValue when the key is absent. If the key was stored with another type,
		 * SharedPreferences throws ClassCastException.
		 */
		public final float getFloat(Context context, String key, float defaultValue) {
			Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
			Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
			return getSp(context).getFloat(key, defaultValue);
		}

		public final long getLong(Context context, String key, long defaultValue) {
			Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
			Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
			return getSp(context).getLong(key, defaultValue);
		}


		/**
		 * Unlike the other getters, this one requires a non-null default. For example,
		 * getString(ctx, "k", "x") returns "x" when "k" has never been written.
		 */
		public final String getString(Context context, String key, String defaultValue) {
			Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
			Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
			Intrinsics.checkNotNullParameter(defaultValue, StringDecryptor.decrypt(""));
			return getSp(context).getString(key, defaultValue);
		}


		/**
		 * commit writes to storage synchronously, so the calling thread waits until the value is
		 * saved.
		 */
		public final void putFloat(Context context, String key, float value) {
			Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
			Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
			SharedPreferences.Editor editor = getSpEditor(context);
			editor.putFloat(key, value);
			editor.commit();
		}



		/**
		 * Uses the same write path as putFloat, for long values.
		 */
		public final void putLong(Context context, String key, long value) {
			Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
			Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
			SharedPreferences.Editor editor = getSpEditor(context);
			editor.putLong(key, value);
			editor.commit();
		}



		/**
		 * A null value is rejected before the editor opens, so a stored string cannot be cleared
		 * through this method.
		 */
		public final void putString(Context context, String key, String value) {
			Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
			Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
			Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
			SharedPreferences.Editor editor = getSpEditor(context);
			editor.putString(key, value);
			editor.commit();
		}


	}

	public static final String SSP_SP_FILE_NAME = StringDecryptor.decrypt("");

	public static final Companion Companion = new Companion(null);

	/**
	 * The longitude, latitude and interval constants get their text from StringDecryptor when the
	 * class is initialized.
	 */
	public static final String SSP_LOCATION_LONGITUDE = StringDecryptor.decrypt("");


	public static final String SSP_LOCATION_LATITUDE = StringDecryptor.decrypt("");

	public static final String SSP_LOCATION_INTERVAL = StringDecryptor.decrypt("");

}
