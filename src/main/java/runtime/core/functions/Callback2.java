package runtime.core.functions;

import kotlin.jvm.functions.Function0;

/**
 * A function with no parameters, as the decompiled Kotlin lambdas implement it: Kotlin's Function0.
 */
public interface Callback2<R> extends Function0<R> {
}
