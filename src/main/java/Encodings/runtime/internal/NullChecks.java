package Encodings.runtime.internal;

/**
 * The null failure that compiled Kotlin code raises at a value it needed.
 */
public final class NullChecks {

    private NullChecks() {
    }

    /** Throws at a value found null where compiled Kotlin code needs one. */
    public static void failNull() {
        throw new NullPointerException();
    }
}
