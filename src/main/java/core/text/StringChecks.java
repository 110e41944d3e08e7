package core.text;

/**
 * String tests of the compiled Kotlin code, under this package's name. The int and Object
 * arguments are the mask and marker of defaulted parameters: bit 1 set means ignoreCase was left
 * at its default (false).
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults, Object marker) {
        if ((defaults & 2) != 0) {
            ignoreCase = false;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int defaults, Object marker) {
        if ((defaults & 2) != 0) {
            ignoreCase = false;
        }
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
