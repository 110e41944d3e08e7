package app.config3;

import java.nio.charset.StandardCharsets;

/** Look-up for hidden strings: nothing is decoded, the bytes are handed back as they are, one char each. */
public final class NibbleCodec {
    private NibbleCodec() {
    }

    public static String decode(byte[] value) {
        return new String(value, StandardCharsets.ISO_8859_1);
    }
}
