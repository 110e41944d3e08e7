package runtime.support.internal;

/** Parameter checks that compiled Kotlin code calls (the Kotlin Intrinsics of this code base). */
public final class ParameterChecks {

    private ParameterChecks() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
