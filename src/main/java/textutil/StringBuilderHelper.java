package textutil;

/** Starts a string builder with a first part. */
public final class StringBuilderHelper {

    private StringBuilderHelper() {
    }

    public static StringBuilder startWith(String start) {
        return new StringBuilder(String.valueOf(start));
    }
}
