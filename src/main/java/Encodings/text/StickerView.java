/*
 * Forwards its split call unchanged, defaults mask included, to StringAffixUtils.split and returns
 * that list.
 */
package Encodings.text;

import java.util.List;

/** Split helper that compiled Kotlin code calls. */
public final class StickerView {

    private StickerView() {
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringAffixUtils.split(text, delimiters, ignoreCase, limit, mask, marker);
    }
}
