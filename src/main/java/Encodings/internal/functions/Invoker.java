package Encodings.internal.functions;

/** A function of one argument: the code's name for kotlin's Function1. */
public interface Invoker<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
