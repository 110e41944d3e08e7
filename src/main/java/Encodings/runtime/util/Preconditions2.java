package Encodings.runtime.util;

/** Null checks that compiled Kotlin code calls. */
public final class Preconditions2 {

    private Preconditions2() {
    }

    /** Throws when a non-null parameter is null. */
    public static void atLeastApi16(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwJavaNpe() {
        throw new NullPointerException();
    }
}
