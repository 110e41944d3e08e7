package app.buffer.shorts;

/**
 * Base of the array builders: counts the slots written so far.
 */
public abstract class ArrayBuilder {
    /** Number of slots written. */
    private int size;

    public int size() {
        return size;
    }

    /**
     * Counts n more slots as written.
     */
    public void advance(int n) {
        size += n;
    }
}
