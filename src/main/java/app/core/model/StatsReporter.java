package app.core.model;

/**
 * Switch of the reporting core: events report only while it is on.
 */
public final class StatsReporter {
    public static volatile boolean enabled = true;

    private StatsReporter() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
