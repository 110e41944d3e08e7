package app.core.device.network.encoding;

import java.nio.charset.StandardCharsets;

/** Look-up for hidden strings: nothing is decoded, the argument is handed back as it is, as bytes. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static byte[] decode(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
