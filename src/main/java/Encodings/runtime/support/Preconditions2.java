package Encodings.runtime.support;

/**
 * The null and equality checks that compiled Kotlin code calls, under the names of this package.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Equality of two values, as Kotlin's == compares them. */
    public static boolean matches(Object first, Object second) {
        return areEqual(first, second);
    }
}
