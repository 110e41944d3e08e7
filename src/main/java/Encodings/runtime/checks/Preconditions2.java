package Encodings.runtime.checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks that the decompiled Kotlin code calls under these names; each hands
 * over to {@link RuntimeChecks} or the Kotlin runtime's own check of the same kind.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return RuntimeChecks.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return RuntimeChecks.areEqual(first, second);
    }

    public static boolean sameText(Object first, Object second) {
        return RuntimeChecks.areEqual(first, second);
    }

    public static void checkNotNull(Object object) {
        Intrinsics.checkNotNull(object);
    }

    public static void checkNotNull(Object object, String message) {
        Intrinsics.checkNotNull(object, message);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        RuntimeChecks.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        RuntimeChecks.checkNotNullParameter(value, paramName);
    }

    public static void requireParam(Object value, String paramName) {
        RuntimeChecks.checkNotNullParameter(value, paramName);
    }

    /** A parameter check, as the handler guard's callback runs it on each handler and message it gets. */
    public static void atLeastApi16(Object value, String paramName) {
        RuntimeChecks.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        RuntimeChecks.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        RuntimeChecks.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        RuntimeChecks.checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        RuntimeChecks.checkNotNullExpressionValue(value, expression);
    }
}
