/*
 * Converts between text and Base64, with UTF-8 as the charset and NO_WRAP so output has no line
 * breaks. Every method hands null back as null.
 */
package app.core.device.identity.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Text to and from Base64 for the device-id code. */
public final class AppConfig {

    private AppConfig() {
    }

    public static String encode(String input) {
        return input == null ? null : Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String input) {
        return input == null ? null : new String(Base64.decode(input, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * Only decodes the bytes as UTF-8; no Base64 decoding happens here.
     */
    public static String decode(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
