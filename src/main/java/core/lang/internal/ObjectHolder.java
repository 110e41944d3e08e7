package core.lang.internal;

/** A value that a callback may set and the code around it read. */
public final class ObjectHolder<T> {
    public T value;
}
