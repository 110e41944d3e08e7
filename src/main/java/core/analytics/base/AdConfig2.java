package core.analytics.base;

/** One parameter of a reported event: its key and its value. */
public final class AdConfig2 {
    public final AppConfig key;
    public final String value;

    public AdConfig2(AppConfig key, String value) {
        this.key = key;
        this.value = value;
    }

    /** The parameter keys events carry. */
    public enum AppConfig {
        OK
    }
}
