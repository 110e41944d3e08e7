package Encodings.support.runtime;

/**
 * Null checks and string joining that compiled Kotlin code calls.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    /** Throws when a parameter declared non-null is null. */
    public static void requireNonNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** {@code a + b} for strings, a null side written as "null". */
    public static String concat(String a, Object b) {
        return String.valueOf(a) + b;
    }
}
