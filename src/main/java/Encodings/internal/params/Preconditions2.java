/*
 * Rejects a null argument with a NullPointerException that names it; a non-null value passes with
 * no effect.
 */
package Encodings.internal.params;

/** Argument checks for non-null parameters. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
