package Encodings.runtime.checks;

/**
 * The null and equality checks that the decompiled Kotlin code calls under these names; each hands
 * over to {@link RuntimeChecks}.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return RuntimeChecks.areEqual(first, second);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        RuntimeChecks.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullValue(Object value, String expression) {
        RuntimeChecks.checkNotNullExpressionValue(value, expression);
    }
}
