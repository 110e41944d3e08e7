package runtime.core.functions;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;

/**
 * A function with one parameter, as the decompiled Kotlin lambdas implement it: Kotlin's Function1.
 */
public interface Invoker<P1, R> extends ubb8ubb7uba9ubaauba9ubcdubbe_2<P1, R> {
}
