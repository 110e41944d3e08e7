package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd;

/** A function of one argument: the compiled code's name for kotlin's Function1. */
public interface ubb8ubb7uba9ubaauba9ubcdubbe_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
