package Encodings.runtime.internal;

/**
 * Base of the classes that compiled Kotlin lambdas become; each passes how many arguments the
 * lambda takes.
 */
public abstract class AdEventObserver<R> {

    protected AdEventObserver(int arity) {
    }
}
