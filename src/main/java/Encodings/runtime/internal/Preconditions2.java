/*
 * Holds the throw and compare logic that the Intrinsics, RuntimeChecks and support classes forward
 * to. Every check throws NullPointerException except the lateinit one, which throws
 * IllegalStateException.
 */
package Encodings.runtime.internal;

/**
 * Null and equality checks that compiled Kotlin code calls (the Kotlin Intrinsics of this code base).
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkValueNotNull(Object value, String message) {
        checkNotNull(value, message);
    }

    /**
     * The expression text comes first, so expression "getName()" with a null value gives
     * "getName() must not be null".
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * The parameter name is appended to a fixed message, e.g. "Parameter specified as non-null is
     * null: context".
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /** Throws when a non-null parameter is null. */
    public static void atLeastApi16(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /**
     * Two nulls are equal, and a null first value equals only null; otherwise the first value's
     * equals decides, so areEqual("a", null) is false.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * Always throws; the name "adapter" yields "lateinit property adapter has not been
     * initialized".
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Java concatenation writes a null on either side as "null", so stringPlus(null, 5) gives
     * "null5".
     */
    public static String stringPlus(String self, Object other) {
        return self + other;
    }

    public static String concat(String self, Object other) {
        return stringPlus(self, other);
    }

    public static String transform(String self, Object other) {
        return stringPlus(self, other);
    }
}
