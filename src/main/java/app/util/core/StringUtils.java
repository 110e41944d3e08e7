package app.util.core;

/**
 * Builds the failure text of an ad source: the source's tag followed by the message. Each name
 * below is one of the forms the adapters call.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String format(String tag, String message) {
        return tag + message;
    }

    public static String join(String tag, String message) {
        return tag + message;
    }

    public static String withTag(String tag, String message) {
        return tag + message;
    }

    public static String combine(String tag, String message) {
        return tag + message;
    }

    public static String concat(String tag, String message) {
        return tag + message;
    }

    public static String formatError(String tag, String message) {
        return tag + message;
    }

    public static String joinWithTag(String tag, String message) {
        return tag + message;
    }

    public static String wrapError(String tag, String message) {
        return tag + message;
    }
}
