package app.core.device.identity.util;

import android.util.Base64;

/** Base64 of raw bytes for the device-id code; flags as android.util.Base64's (2 = no line wraps). */
public final class AppContext {

    private AppContext() {
    }

    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }
}
