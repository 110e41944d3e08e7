package app.client.core.common.util;

import app.config3.StringCodec;

/** String helpers of the app's common module. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The MD5 of the data as 32 lower-case hex digits. */
    public static String getDataMd5(byte[] data) {
        return StringCodec.encode(data);
    }
}
