package Encodings.codec.util;

import Encodings.runtime.checks.RuntimeChecks;

/**
 * The null checks that the decompiled Kotlin code calls under these names; each hands over to
 * {@link RuntimeChecks}.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            RuntimeChecks.throwNpe();
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        RuntimeChecks.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        RuntimeChecks.checkNotNullExpressionValue(value, expression);
    }
}
