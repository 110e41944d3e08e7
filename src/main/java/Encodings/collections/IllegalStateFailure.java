package Encodings.collections;

import java.util.Collection;

/** Collection helpers that compiled Kotlin code calls. */
public final class IllegalStateFailure {

    private IllegalStateFailure() {
    }

    /** The size of the collection, or the given default when the iterable is not a collection. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
