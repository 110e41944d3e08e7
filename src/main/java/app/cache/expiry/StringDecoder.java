/*
 * Keeps update bookkeeping (a last-update time, a timestamp and an attempt count) in AdConfig2's
 * default store under decrypted keys. An enabled flag lives in AdConfig2's other store. The flag
 * is read lazily once and then served from static fields, and both flag methods synchronize on the
 * class.
 */
package app.cache.expiry;

import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

public class StringDecoder {
    public static boolean initialized = false;
    public static boolean cachedValue = true;

    public static long getLastUpdate() {
        return AdConfig2.getLongDefault(StringDecryptor.decrypt(""), 0L);
    }

    public static void setLastUpdate(long ts) {
        AdConfig2.saveLongDefault(StringDecryptor.decrypt(""), ts);
    }

    public static long getTimestamp() {
        return AdConfig2.getLongDefault(StringDecryptor.decrypt(""), 0L);
    }

    public static void setTimestamp(long ts) {
        AdConfig2.saveLongDefault(StringDecryptor.decrypt(""), ts);
    }

    public static int getAttemptCount() {
        return AdConfig2.getIntDefault(StringDecryptor.decrypt(""), 0);
    }

    public static void setAttemptCount(int count) {
        AdConfig2.saveIntDefault(StringDecryptor.decrypt(""), count);
    }

    /**
     * Only the first call loads the stored flag, defaulting to true. Later calls never re-read
     * prefs, so writes to that key made elsewhere are not seen.
     */
    public static synchronized boolean isEnabled() {
        if (!initialized) {
            cachedValue = AdConfig2.getBoolean(StringDecryptor.decrypt(""), true);
            initialized = true;
        }
        return cachedValue;
    }

    /**
     * The value is persisted only in test mode; otherwise just the cache changes and is lost on
     * restart. Setting initialized stops a later isEnabled from overwriting it with the stored
     * value.
     */
    public static synchronized void setEnabled(boolean enabled) {
        if (AppInfo.isTestMode()) {
            AdConfig2.saveBoolean(StringDecryptor.decrypt(""), enabled);
        }
        cachedValue = enabled;
        initialized = true;
    }
}
