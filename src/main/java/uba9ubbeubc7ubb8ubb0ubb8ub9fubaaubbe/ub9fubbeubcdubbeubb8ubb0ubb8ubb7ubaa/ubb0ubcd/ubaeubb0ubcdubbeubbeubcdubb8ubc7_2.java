package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd;

/** Base of the function objects: the compiled code's name for kotlin's Lambda. */
public abstract class ubaeubb0ubcdubbeubbeubcdubb8ubc7_2<R> extends kotlin.jvm.internal.Lambda<R> {
    public ubaeubb0ubcdubbeubbeubcdubb8ubc7_2(int arity) {
        super(arity);
    }
}
