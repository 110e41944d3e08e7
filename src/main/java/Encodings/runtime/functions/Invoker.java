package Encodings.runtime.functions;

/**
 * A function of one argument (Kotlin's (P) -> R).
 */
public interface Invoker<P, R> {
    R invoke(P p);
}
