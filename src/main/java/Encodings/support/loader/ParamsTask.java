package Encodings.support.loader;

/** Base of the compiled code's function objects: kotlin's Lambda, with its arity. */
public abstract class ParamsTask<R> extends kotlin.jvm.internal.Lambda<R> {
    public ParamsTask(int arity) {
        super(arity);
    }
}
