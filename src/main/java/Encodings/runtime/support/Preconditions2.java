package Encodings.runtime.support;

/**
 * The null and equality checks that compiled Kotlin code calls, under the names of this package;
 * they hand over to Encodings.runtime.internal.Preconditions2.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Encodings.runtime.internal.Preconditions2.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Encodings.runtime.internal.Preconditions2.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Encodings.runtime.internal.Preconditions2.areEqual(first, second);
    }

    /** Equality of two values, as Kotlin's == compares them. */
    public static boolean matches(Object first, Object second) {
        return areEqual(first, second);
    }
}
