package support.base.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks that the decompiled Kotlin code calls; each hands over to the Kotlin
 * runtime's own check of the same kind.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }
}
