package app.client.core.codec.util;

import android.util.Base64;

/** Bytes as URL-safe Base64 text, one line, no padding: fit for a query parameter. */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
