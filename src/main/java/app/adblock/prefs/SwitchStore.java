/*
 * Singleton preference store for one int switch under switchKey. It is read through PreferenceBase
 * from a file whose name comes from StringDecryptor.decrypt.
 */
package app.adblock.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.thread.config.PreferenceBase;
import app.display.hdr.device.StringDecryptor;

/**
 * 单个开关，未配置时默认开启
 */
@SuppressLint("LongLogTag")
public class SwitchStore extends PreferenceBase {

    public static SwitchStore instance;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static final String switchKey = StringDecryptor.decrypt("");

    /**
     * Built once with the application context under a class lock, and every caller shares that
     * instance.
     */
    public static SwitchStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SwitchStore.class) {
                if (instance == null) {
                    instance = new SwitchStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public SwitchStore(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public boolean isOn() {
        // Only 1 counts as on. The default of 1 makes a missing entry on, while 0 or any other
        // number turns it off.
        int on = getInt(switchKey, 1);
        return on == 1;
    }
}
