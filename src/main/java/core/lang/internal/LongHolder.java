package core.lang.internal;

/** A long that a callback may set and the code around it read. */
public final class LongHolder {
    public long value;
}
