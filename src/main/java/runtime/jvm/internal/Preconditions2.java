package runtime.jvm.internal;

/** Parameter checks that compiled Kotlin code calls (the Kotlin Intrinsics of this code base). */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
