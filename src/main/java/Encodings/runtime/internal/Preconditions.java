package Encodings.runtime.internal;

/**
 * The parameter null check that compiled Kotlin code calls under this name; the checks
 * themselves are Preconditions2's.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Throws when a non-null parameter is null. */
    public static void checkParam(Object value, String paramName) {
        Preconditions2.checkNotNullParameter(value, paramName);
    }

    /** Throws when a value a platform call returned is null. */
    public static void checkValue(Object value, String expression) {
        Preconditions2.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Preconditions2.areEqual(first, second);
    }

    /** The string join compiled Kotlin code calls for a template such as "$prefix$name". */
    public static String keyFor(String prefix, String name) {
        return prefix + name;
    }
}
