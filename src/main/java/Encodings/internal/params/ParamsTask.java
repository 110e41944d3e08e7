package Encodings.internal.params;

/** Base of the small mapping functions: the code's name for kotlin's Lambda. */
public abstract class ParamsTask<R> extends kotlin.jvm.internal.Lambda<R> {
    public ParamsTask(int arity) {
        super(arity);
    }
}
