package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe;

import java.util.ArrayList;
import java.util.List;

/** String helpers: contains and split, with the default-argument forms the callers use. */
public final class ubb7ub9fubb8ubbeubbeubae_2 {
    private ubb7ub9fubb8ubbeubbeubae_2() {
    }

    public static boolean பகபோே(CharSequence text, CharSequence other, boolean ignoreCase) {
        if (ignoreCase) {
            return text.toString().toLowerCase().contains(other.toString().toLowerCase());
        }
        return text.toString().contains(other);
    }

    /** contains; bit 2 of mask set means ignoreCase takes its default, false. */
    public static boolean பகபோே(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return பகபோே(text, other, ignoreCase);
    }

    /** Splits around any of the delimiters; limit 0 means no limit. */
    public static List<String> மபஷ்(CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        List<String> result = new ArrayList<>();
        String s = text.toString();
        String cmp = ignoreCase ? s.toLowerCase() : s;
        int from = 0;
        while (limit == 0 || result.size() < limit - 1) {
            int best = -1;
            String bestDelimiter = null;
            for (String d : delimiters) {
                String dd = ignoreCase ? d.toLowerCase() : d;
                int at = dd.isEmpty() ? -1 : cmp.indexOf(dd, from);
                if (at >= 0 && (best < 0 || at < best)) {
                    best = at;
                    bestDelimiter = d;
                }
            }
            if (best < 0) {
                break;
            }
            result.add(s.substring(from, best));
            from = best + bestDelimiter.length();
        }
        result.add(s.substring(from));
        return result;
    }

    /** split; bits 2 and 4 of mask set mean ignoreCase and limit take their defaults (false, 0). */
    public static List<String> மபஷ்(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        return மபஷ்(text, delimiters, ignoreCase, limit);
    }
}
