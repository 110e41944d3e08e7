package textutil;

/** Starts a string builder with a first part. */
public final class StringBuilderFactory {

    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(String.valueOf(start));
    }
}
