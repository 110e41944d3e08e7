package app.concurrent;

import app.cache.broadcast.AssetHelper;
import app.display.hdr.device.StringDecryptor;

/** How often the push token is sent again: hours from the cloud's push config, a day unless set. */
public final class AdConfig2 {
    private AdConfig2() {
    }

    public static int getIntervalHours() {
        return AssetHelper.getInt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 24);
    }
}
