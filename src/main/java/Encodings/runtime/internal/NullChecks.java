package Encodings.runtime.internal;

/**
 * The null check that compiled Kotlin code calls on a value it is about to use.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Throws at a value found null where compiled Kotlin code needs one. */
    public static void failNull() {
        throw new NullPointerException();
    }
}
