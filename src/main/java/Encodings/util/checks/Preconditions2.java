/*
 * Throws NullPointerException for a null value and names it, e.g. "token must not be null".
 */
package Encodings.util.checks;

/** Argument checks for non-null values. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
