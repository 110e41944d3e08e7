package Encodings;

/**
 * Two values read as a pair, e.g. the hour and minute of a "20:30" notification time.
 */
public final class Range<S, E> {
    public final S start;
    public final E end;

    public Range(S start, E end) {
        this.start = start;
        this.end = end;
    }

    public S getStart() {
        return start;
    }

    public E getEnd() {
        return end;
    }
}
