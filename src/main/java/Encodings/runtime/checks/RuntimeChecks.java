/*
 * Static null and equality checks that forward unchanged to the internal Preconditions2, so each
 * one throws or compares exactly as that class does.
 */
package Encodings.runtime.checks;

import Encodings.runtime.internal.Preconditions2;

/** Null and equality checks that compiled Kotlin code calls; they hand over to Preconditions2. */
public final class RuntimeChecks {

    private RuntimeChecks() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Preconditions2.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Preconditions2.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Preconditions2.areEqual(first, second);
    }

    /**
     * The forwarded check gets null, so this always throws a NullPointerException that has no
     * message.
     */
    public static void throwNpe() {
        Preconditions2.checkNotNull(null);
    }
}
