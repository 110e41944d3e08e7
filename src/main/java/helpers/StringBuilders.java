package helpers;

/** Starts a string builder with a first part. */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(String.valueOf(start));
    }
}
