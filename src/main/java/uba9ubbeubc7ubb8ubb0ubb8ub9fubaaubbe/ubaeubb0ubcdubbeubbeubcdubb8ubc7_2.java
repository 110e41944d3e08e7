package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe;

import kotlin.Pair;

/** Pair building used by the compiled code: the compiled code's name for kotlin's TuplesKt. */
public final class ubaeubb0ubcdubbeubbeubcdubb8ubc7_2 {
    private ubaeubb0ubcdubbeubbeubcdubb8ubc7_2() {
    }

    /** {@code a to b}. */
    public static <A, B> Pair<A, B> ராேராக்க(A first, B second) {
        return new Pair<>(first, second);
    }
}
