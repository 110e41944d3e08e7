package Encodings.runtime.checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks that the decompiled Kotlin code calls under these names; each hands over to the
 * Kotlin runtime's own check of the same kind.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
