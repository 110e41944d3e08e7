package runtime.core.functions;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;

/**
 * A function with no parameters, as the decompiled Kotlin lambdas implement it: Kotlin's Function0.
 */
public interface Callback2<R> extends ubb0ubbeubc7ubb0ubbeub95ubcdub95<R> {
}
