package app.store;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Text of the config key suffixes: bytes read in the default codec (UTF-8). */
public final class StringUtils {
    public static final TextCodec DEFAULT_CODEC = new TextCodec(StandardCharsets.UTF_8);

    private StringUtils() {
    }

    /** The suffix bytes as text; the key suffixes hold no bytes, so this is empty. */
    public static String asText() {
        return new String(new byte[0], DEFAULT_CODEC.charset);
    }

    public static final class TextCodec {
        public final Charset charset;

        public TextCodec(Charset charset) {
            this.charset = charset;
        }

        /** A module name as stored: its bytes in the default codec. */
        public static byte[] encode(String text) {
            return text.getBytes(DEFAULT_CODEC.charset);
        }
    }
}
