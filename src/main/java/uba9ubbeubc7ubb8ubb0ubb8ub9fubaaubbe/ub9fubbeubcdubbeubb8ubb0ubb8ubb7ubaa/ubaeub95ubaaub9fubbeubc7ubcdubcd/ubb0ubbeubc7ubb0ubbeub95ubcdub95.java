package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd;

/** A function of no argument: the compiled code's name for kotlin's Function0. */
public interface ubb0ubbeubc7ubb0ubbeub95ubcdub95<R> extends kotlin.jvm.functions.Function0<R> {
}
