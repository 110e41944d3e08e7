/*
 * Static entry points under several names, all forwarding to Preconditions2 of this package.
 * Groups such as checkParameterIsNotNull, checkParam and checkNotNullParameter run the same check
 * and differ only in name.
 */
package Encodings.runtime.internal;

/**
 * The null and equality checks that compiled Kotlin code calls, under the names some of this
 * code base's files use; they hand over to Preconditions2 of this package.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Preconditions2.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Preconditions2.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Preconditions2.checkNotNull(value, message);
    }

    /**
     * Same check as checkNotNullExpressionValue below: a null value throws with the expression
     * text followed by " must not be null".
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Preconditions2.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Preconditions2.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Preconditions2.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        Preconditions2.checkNotNullParameter(value, paramName);
    }

    public static void checkParam(Object value, String paramName) {
        Preconditions2.checkNotNullParameter(value, paramName);
    }

    /**
     * Always throws, because the forwarded check receives null; the exception carries no message.
     */
    public static void throwNpe() {
        Preconditions2.checkNotNull(null);
    }

    /**
     * A null other is written as "null", so concat("n=", null) gives "n=null".
     */
    public static String concat(String self, Object other) {
        return Preconditions2.concat(self, other);
    }
}
