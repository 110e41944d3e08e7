/*
 * Reads three stored values through AssetHelper from the one preference file named by PREF_NAME,
 * each value under its own key constant.
 */
package app.data.feed.page;

import app.cache.broadcast.AssetHelper;

import app.core.base.util.StringDecoder;

public class PrefKeys {
    public static final String PREF_NAME = StringDecoder.decode("");
    public static final String KEY_FIRST_LONG = StringDecoder.decode("");
    public static final String KEY_SECOND_LONG = StringDecoder.decode("");
    public static final String KEY_VALUE = StringDecoder.decode("");

    public static String getValue(String key) {
        return AssetHelper.getString(PREF_NAME, KEY_VALUE, key);
    }

    public static long getSecondLong() {
        // Both long getters pass 12 as the third argument to AssetHelper.getLong.
        return AssetHelper.getLong(PREF_NAME, KEY_SECOND_LONG, 12L);
    }

    public static long getFirstLong() {
        return AssetHelper.getLong(PREF_NAME, KEY_FIRST_LONG, 12L);
    }
}
