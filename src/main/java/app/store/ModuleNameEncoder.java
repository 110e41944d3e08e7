package app.store;

import common.text.Encodings;

/** A module name as column m_n holds it: the bytes CacheRecord writes there, read as text. */
public final class ModuleNameEncoder {
    private ModuleNameEncoder() {
    }

    public static String encode(String name) {
        return new String(StringUtils.TextCodec.encode(name), Encodings.CHARSET);
    }
}
