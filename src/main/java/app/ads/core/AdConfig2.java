package app.ads.core;

import app.channel.AppInfo;
import app.ipc.storage.MultiProcessPrefs;
import app.display.hdr.device.StringDecryptor;

public class AdConfig2 {

    public static final String KEY_SWITCH;
    public static final String KEY_FLAG;

    static {
        // Result unused.
        StringDecryptor.decode("");
        KEY_SWITCH = StringDecryptor.decode("");
        KEY_FLAG = StringDecryptor.decode("");
    }


    public static void setFlag(boolean value) {
        MultiProcessPrefs.putBoolean(
                AppInfo.getContext(),
                KEY_SWITCH,
                KEY_FLAG,
                value
        );
    }

    public static boolean isFlag() {
        return MultiProcessPrefs.getBoolean(
                AppInfo.getContext(),
                KEY_SWITCH,
                KEY_FLAG,
                true);
    }
}
