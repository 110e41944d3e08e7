package app.bootstrap.preload.stage;

import java.util.List;

/** The value kinds an analytics parameter may hold, by the suffix its key carries. */
public final class TypeChecker {
    private TypeChecker() {
    }

    public static boolean isString(Object value) {
        return value instanceof String;
    }

    public static boolean isIntegral(Object value) {
        return value instanceof Integer || value instanceof Long;
    }

    public static boolean isFloating(Object value) {
        return value instanceof Double || value instanceof Float;
    }

    public static boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }

    public static boolean isArrayValue(Object value) {
        return value instanceof List;
    }
}
