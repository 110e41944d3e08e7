package Encodings.support.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * The equality check that the decompiled Kotlin code calls; it hands over to the Kotlin runtime's.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
