package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Lazy building used by the compiled code: the compiled code's name for kotlin's LazyKt. */
public final class ubaaubb7ubbeubb0ubb8ubaa_2 {
    private ubaaubb7ubbeubb0ubb8ubaa_2() {
    }

    /** {@code lazy(initializer)}: synchronized, the initializer runs once on first getValue. */
    public static <T> ubb0ubcd_2<T> ராேராக்க(Function0<? extends T> initializer) {
        final kotlin.Lazy<T> lazy = LazyKt.lazy(initializer);
        return new ubb0ubcd_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
