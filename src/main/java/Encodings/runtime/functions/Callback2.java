package Encodings.runtime.functions;

/**
 * A function without arguments (Kotlin's () -> R).
 */
public interface Callback2<R> {
    R invoke();
}
