package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubb0ubaaubcdubbeubcd;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Sorting used by the compiled code: the compiled code's name for kotlin's sorted(). */
public final class ub95ub9fubbe_2 {
    private ub95ub9fubbe_2() {
    }

    /** {@code iterable.sorted()}: a new list in natural order. */
    public static <T extends Comparable<? super T>> List<T> ஷஷ்்(Iterable<? extends T> iterable) {
        return CollectionsKt.sorted(iterable);
    }
}
