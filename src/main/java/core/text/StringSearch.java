package core.text;

/**
 * String searches of the compiled Kotlin code, under this package's name. The int and Object
 * arguments are the mask and marker of defaulted parameters: bit 1 set means ignoreCase (or the
 * missing-delimiter value) was left at its default.
 */
public final class StringSearch {

    private StringSearch() {
    }

    public static boolean contains(String text, String other, boolean ignoreCase, int defaults, Object marker) {
        if ((defaults & 2) != 0) {
            ignoreCase = false;
        }
        return ignoreCase ? text.toLowerCase().contains(other.toLowerCase()) : text.contains(other);
    }

    /** The part before the first delimiter, or missingValue (the whole text by default) without one. */
    public static String substringBefore(String text, String delimiter, String missingValue, int defaults, Object marker) {
        if ((defaults & 2) != 0) {
            missingValue = text;
        }
        int index = text.indexOf(delimiter);
        return index == -1 ? missingValue : text.substring(0, index);
    }
}
