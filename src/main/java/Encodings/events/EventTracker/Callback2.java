package Encodings.events.EventTracker;

import kotlin.jvm.functions.Function0;

/**
 * A function without arguments: the code's name for Kotlin's Function0.
 */
public interface Callback2<R> extends Function0<R> {
}
