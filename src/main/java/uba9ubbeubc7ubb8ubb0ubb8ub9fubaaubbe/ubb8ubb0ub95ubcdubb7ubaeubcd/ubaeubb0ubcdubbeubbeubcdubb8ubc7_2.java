package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubb8ubb0ub95ubcdubb7ubaeubcd;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** List building used by the compiled code: the compiled code's name for kotlin's CollectionsKt. */
public final class ubaeubb0ubcdubbeubbeubcdubb8ubc7_2 {
    private ubaeubb0ubcdubbeubbeubcdubb8ubc7_2() {
    }

    /** {@code listOf(elements)}. */
    @SafeVarargs
    public static <T> List<T> படாடம(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** {@code emptyList()}. */
    public static <T> List<T> னபக() {
        return CollectionsKt.emptyList();
    }

    /** Thrown when an index counter has wrapped past Integer.MAX_VALUE. */
    public static void ஷடஸாாம() {
        CollectionsKt.throwIndexOverflow();
    }
}
