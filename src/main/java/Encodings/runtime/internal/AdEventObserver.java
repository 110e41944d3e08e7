package Encodings.runtime.internal;

/**
 * Base of the classes that compiled Kotlin lambdas become: it records how many arguments the
 * lambda takes.
 */
public abstract class AdEventObserver<R> {

    private final int arity;

    protected AdEventObserver(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
