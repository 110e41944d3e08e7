package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd;

/** A function of two arguments: the compiled code's name for kotlin's Function2. */
public interface ubb7ub9fubb8ubbeubbeubae_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
