/*
 * Singleton preference store holding per-name on/off switches plus one global flag. Each switch is
 * stored as an int, and a missing entry or the value 1 both count as enabled.
 */
package app.adblock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import app.core.thread.config.PreferenceBase;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class ConfigStore extends PreferenceBase {
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    public static volatile ConfigStore instance;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static final String flagKey = StringDecryptor.decrypt("");

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public ConfigStore(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    /**
     * A null or empty name returns false without any lookup. Otherwise the stored key is the name
     * followed by a decrypted suffix. For example, name "x" reads "x" plus the suffix, and if that
     * entry is missing the default of 1 gives true.
     */
    public boolean isKeyEnabled(@Nullable String str) {
        if (Strings.isNullOrEmpty(str)) {
            return false;
        }

        int config = getInt(str + StringDecryptor.decrypt(""), 1);
        return config == 1;

    }

    /**
     * flagKey is fixed when the class loads; a missing value defaults to 1, so the flag counts as
     * enabled.
     */
    public boolean isFlagEnabled() {
        int config = getInt(flagKey, 1);
        return config == 1;
    }
}
