package Encodings.collections;

import java.util.List;

/**
 * The list functions of the Kotlin standard library that compiled Kotlin code calls, under the
 * names this code base's files use.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** The first element, or null for a null or empty list. */
    public static <T> T firstItem(List<? extends T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The value itself; null stays null. */
    public static <T> T orNull(T value) {
        return value;
    }
}
