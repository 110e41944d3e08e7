package app.cartoon.magic.core.event;

/** The cartoon face jobs' events: sent through the app's page and click events. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track$default(String name, String p2, String p3, String p4, String p5, String p6, String p7,
                                     String p8, String p9, String p10, String p11, String p12, String p13, String p14,
                                     String p15, String p16, String p17, int mask, Object marker) {
        app.display.hdr.device.tracking.EventTracker.track(name, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13,
                p14, p15, p16, p17, mask, marker);
    }
}
