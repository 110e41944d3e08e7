package app.client.core.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** String helpers of the app's common module. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The MD5 of the data as 32 lower-case hex digits. */
    public static String getDataMd5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
