/*
 * Two failure helpers: a parameter null check whose message names the parameter, and throwNpe,
 * which throws a NullPointerException with no message.
 */
package Encodings.internal.jvm;

/** Null checks that compiled Kotlin code calls. */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /**
     * Always throws, so callers use it after their own null test fails.
     */
    public static void throwNpe() {
        throw new NullPointerException();
    }
}
