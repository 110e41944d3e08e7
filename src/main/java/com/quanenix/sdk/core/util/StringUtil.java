package com.quanenix.sdk.core.util;

/** Text checks used by the loggers. */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
