package common.core.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * The parameter and equality checks that the decompiled Kotlin model classes call; each hands over
 * to the Kotlin runtime's own check of the same kind.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
