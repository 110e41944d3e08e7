package app.photo.core.util;

/** Whether paid features are hidden in this build. */
public final class StringUtils {
    public static boolean hidden;

    private StringUtils() {
    }

    public static boolean isHidden() {
        return hidden;
    }
}
