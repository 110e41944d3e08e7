package common.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the stored config values are written and read in. */
public final class Encodings {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
