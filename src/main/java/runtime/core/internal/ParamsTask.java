package runtime.core.internal;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the decompiled Kotlin lambdas: Kotlin's Lambda, which carries the function's arity.
 */
public abstract class ParamsTask<R> extends Lambda<R> {

    public ParamsTask(int arity) {
        super(arity);
    }
}
