package Encodings.support.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks that the decompiled Kotlin code calls; each hands over to the Kotlin
 * runtime's own check of the same kind.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
