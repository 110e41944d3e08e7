package runtime.support.checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The checks the decompiled Kotlin view holders call: a parameter that must not be null and a value
 * that must be there; each hands over to the Kotlin runtime's own check of the same kind.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void require(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
