/*
 * Holds one shared UTF-8 Charset, looked up once by name.
 */
package app.io.util;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
