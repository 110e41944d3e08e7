package runtime.core.internal;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the decompiled Kotlin lambdas: Kotlin's Lambda with its arity.
 */
public abstract class AdEventObserver<R> extends Lambda<R> {
    public AdEventObserver(int arity) {
        super(arity);
    }
}
