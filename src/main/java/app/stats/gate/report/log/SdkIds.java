package app.stats.gate.report.log;

/** The statistics SDK's own analytics id; null until the host gives one. */
public final class SdkIds {
    public static volatile String selfAid;

    private SdkIds() {
    }
}
