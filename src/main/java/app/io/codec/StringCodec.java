/*
 * Converts between strings and bytes for a named charset. Null input passes through as null, and
 * an unknown charset name becomes an unchecked IllegalStateException.
 */
package app.io.codec;

import java.io.UnsupportedEncodingException;

public class StringCodec {
    public static byte[] encode(String str, String str2) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(str2);
        } catch (UnsupportedEncodingException e) {
            // Rethrows as an unchecked exception so callers need no throws clause.
            throw illegalState(str2, e);
        }
    }

    public static String decode(byte[] bArr, String str) {
        if (bArr != null) {
            try {
                return new String(bArr, str);
            } catch (UnsupportedEncodingException e) {
                throw illegalState(str, e);
            }
        } else {
            return null;
        }
    }

    public static byte[] encodeUtf8(String str) {
        return encode(str, "UTF-8");
    }

    public static String decodeUtf8(byte[] bArr) {
        return decode(bArr, "UTF-8");
    }

    /**
     * The message is the charset name followed by the original exception's text, for example
     * "UTF-8: java.io.UnsupportedEncodingException: UTF-8".
     */
    public static IllegalStateException illegalState(String charsetName, UnsupportedEncodingException e) {
        return new IllegalStateException(charsetName + ": " + e);
    }
}
