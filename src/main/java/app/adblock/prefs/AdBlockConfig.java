/*
 * Reads an ad-blocking preference store through PreferenceBase and keeps one shared instance,
 * built on the first getInstance call. The static block sets every key name, and the constructor
 * sets the store name, from StringDecoder, so they are fixed once the class loads. The getters
 * only read: switches are stored as ints, and strings default to empty.
 */
package app.adblock.prefs;

import android.content.Context;

import app.core.thread.config.PreferenceBase;
import support.text.codec.strings.StringDecoder;

public class AdBlockConfig extends PreferenceBase {

    public static AdBlockConfig instance;
    public static final String enabledKey;
    public static final String valueKey;
    public static final String channelChangedKey;
    public static final String channelKey;
    public static final String textKey;
    public static final String channelIdKey;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        enabledKey = StringDecoder.decode("");
        valueKey = StringDecoder.decode("");
        StringDecoder.decode("");
        channelChangedKey = StringDecoder.decode("");
        channelKey = StringDecoder.decode("");
        StringDecoder.decode("");
        textKey = StringDecoder.decode("");
        channelIdKey = StringDecoder.decode("");
    }

    public AdBlockConfig(Context context) {
        super(context, StringDecoder.decode(""));
    }

    /**
     * Builds from the application context so the cached instance does not hold the caller's
     * Context; the outer null check skips the lock once the instance exists.
     */
    public static AdBlockConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AdBlockConfig.class) {
                if (instance == null) {
                    instance = new AdBlockConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        // A missing key reads as 0, so the switch stays off until 1 is stored; any int other than
        // 1 also reads as off.
        return getInt(enabledKey, 0) == 1;
    }

    public String getText() {
        return getString(textKey, "");
    }

    public String getChannel() {
        return getString(channelKey, "");
    }

    public String getValue() {
        return getString(valueKey, "");
    }

    public boolean isChannelChanged() {
        return getInt(channelChangedKey, 0) == 1;
    }

    public String getChannelId() {
        return getString(channelIdKey, "");
    }
}
