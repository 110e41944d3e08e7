package Encodings.utils;

import com.google.common.collect.Iterables;

/**
 * Collection helpers.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The one element of the iterable; throws when it holds none or more than one. */
    public static <T> T getOnlyElement(Iterable<T> iterable) {
        return Iterables.getOnlyElement(iterable);
    }
}
