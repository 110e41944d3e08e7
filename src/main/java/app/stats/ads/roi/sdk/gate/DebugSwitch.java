package app.stats.ads.roi.sdk.gate;

/** Turns the statistics SDK's log on; off unless set. */
public final class DebugSwitch {
    public static volatile boolean enabled;

    private DebugSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
