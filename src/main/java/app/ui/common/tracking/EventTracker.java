package app.ui.common.tracking;

/**
 * The feed's scroll, exposure and click events, reported through the app's event log: the event
 * name, then its fields in order. The int marks the fields the caller left at their default (null).
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8,
                             String p9, String p10, String p11, String p12, String p13, String p14, String p15,
                             int defaults, Object marker) {
        app.display.hdr.device.analytics.EventTracker.track(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15);
    }

    public static void trackExposure(String p1, String p2, String p3, String p4, String p5, String p6, String p7,
                                     String p8, String p9, String p10, String p11, String p12, int defaults, Object marker) {
        app.display.hdr.device.analytics.EventTracker.track(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
    }

    public static void trackEvent(String p1, String p2, String p3, String p4, String p5, String p6, String p7,
                                  String p8, String p9, String p10, String p11, int defaults, Object marker) {
        app.display.hdr.device.analytics.EventTracker.track(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }
}
