package support;

/** Starts a string builder with a first part. */
public final class AppConfig {

    private AppConfig() {
    }

    public static StringBuilder decode(String start) {
        return new StringBuilder(String.valueOf(start));
    }
}
