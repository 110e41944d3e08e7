package Encodings.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Prefix, suffix and split helpers that compiled Kotlin code calls. In the forms with
 * (mask, marker) a set bit in mask means that argument takes its default.
 */
public final class StringAffixUtils {

    private StringAffixUtils() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        boolean ic = (mask & 2) == 0 && ignoreCase;
        return text.regionMatches(ic, 0, prefix, 0, prefix.length());
    }

    public static boolean startsWithAny(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return startsWith(text, prefix, ignoreCase, mask, marker);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
        boolean ic = (mask & 2) == 0 && ignoreCase;
        return text.regionMatches(ic, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /**
     * Where the first occurrence of the part begins at or after startIndex, -1 when there is none
     * (mask bit 2 gives startIndex its default 0, bit 4 gives ignoreCase its default false).
     */
    public static int indexOf(String text, String part, int startIndex, boolean ignoreCase, int mask, Object marker) {
        int from = (mask & 2) == 0 ? Math.max(startIndex, 0) : 0;
        boolean ic = (mask & 4) == 0 && ignoreCase;
        for (int i = from; i + part.length() <= text.length(); i++) {
            if (text.regionMatches(ic, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }

    /** True when the text starts or ends with the affix. */
    public static boolean hasAffix(String text, String affix, boolean ignoreCase, int mask, Object marker) {
        return startsWith(text, affix, ignoreCase, mask, marker) || endsWith(text, affix, ignoreCase, mask, marker);
    }

    /**
     * Splits the text at every occurrence of any of the delimiters. limit 0 means no limit
     * (mask bit 2 gives ignoreCase its default false, bit 4 gives limit its default 0).
     */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        boolean ic = (mask & 2) == 0 && ignoreCase;
        int max = (mask & 4) == 0 ? limit : 0;
        String s = text.toString();
        List<String> result = new ArrayList<>();
        int start = 0;
        int pos = 0;
        while (pos <= s.length() && (max == 0 || result.size() < max - 1)) {
            String found = null;
            for (String d : delimiters) {
                if (!d.isEmpty() && s.regionMatches(ic, pos, d, 0, d.length())) {
                    found = d;
                    break;
                }
            }
            if (found != null) {
                result.add(s.substring(start, pos));
                pos += found.length();
                start = pos;
            } else {
                pos++;
            }
        }
        result.add(s.substring(start));
        return result;
    }
}
