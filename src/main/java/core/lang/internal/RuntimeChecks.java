/*
 * Throws a NullPointerException naming the parameter or expression when a required value is null,
 * and compares two values; no instance is ever made.
 */
package core.lang.internal;

/** The null and equality checks that compiled Kotlin code calls, under this package's name. */
public final class RuntimeChecks {

    private RuntimeChecks() {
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
        // Null equals only null, otherwise the first value's equals decides, so areEqual(null, "")
        // is false and areEqual("a", "a") is true.
        return first == null ? second == null : first.equals(second);
    }
}
