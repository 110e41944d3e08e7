package app.config3;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Request parameter encryption: the text's UTF-8 bytes XOR the key's, shown as hex or Base64. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    /** An empty key leaves the bytes as they are. */
    public static byte[] encrypt(String data, String key) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length == 0) {
            return bytes;
        }
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= keyBytes[i % keyBytes.length];
        }
        return bytes;
    }

    /** The inverse of encrypt: the same XOR with the key's UTF-8 bytes. */
    public static byte[] decrypt(byte[] data, String key) {
        byte[] bytes = data.clone();
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; keyBytes.length > 0 && i < bytes.length; i++) {
            bytes[i] ^= keyBytes[i % keyBytes.length];
        }
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
