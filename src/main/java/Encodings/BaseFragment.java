/*
 * Wraps Kotlin's lazy in ImageLoader2. The Callback2 overload adapts its invoke method to a
 * Function0 and delegates to the first overload, so both share one synchronized initialization.
 */
package Encodings;

import Encodings.runtime.functions.Callback2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Lazy values: the initializer runs once, on the first getValue (synchronized, Kotlin's lazy).
 */
public final class BaseFragment {
    private BaseFragment() {
    }

    /**
     * The returned object only forwards to the Kotlin Lazy, so the initializer runs at most once,
     * even across threads.
     */
    public static <T> ImageLoader2<T> lazy(Function0<? extends T> initializer) {
        Lazy<T> lazy = LazyKt.lazy(initializer);
        return new ImageLoader2<T>() {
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

    public static <T> ImageLoader2<T> lazy(Callback2<? extends T> initializer) {
        return lazy((Function0<T>) initializer::invoke);
    }
}
