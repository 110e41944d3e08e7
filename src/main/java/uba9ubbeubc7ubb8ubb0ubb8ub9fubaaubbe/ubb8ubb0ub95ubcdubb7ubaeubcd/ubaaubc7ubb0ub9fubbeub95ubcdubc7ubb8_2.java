package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubb8ubb0ub95ubcdubb7ubaeubcd;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Collection copies used by the compiled code: the compiled code's name for kotlin's CollectionsKt. */
public final class ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8_2 {
    private ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8_2() {
    }

    /** {@code iterable.withIndex()}: each element with its position, in order. */
    public static <T> List<kotlin.collections.IndexedValue<T>> கப்(Iterable<? extends T> iterable) {
        List<kotlin.collections.IndexedValue<T>> indexed = new java.util.ArrayList<>();
        int index = 0;
        for (T item : iterable) {
            indexed.add(new kotlin.collections.IndexedValue<>(index++, item));
        }
        return indexed;
    }

    /** {@code collection.toMutableList()}. */
    public static <T> List<T> மனக்டா்ர(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    /** {@code iterable.toList()}. */
    public static <T> List<T> ஸனாா(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** {@code iterable.first()}: throws NoSuchElementException when it is empty. */
    public static <T> T ரஸன(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }
}
