package app.common.ui.base.analytics;

/**
 * List events under the name the template list reports with; they go out through the app's
 * page and click events (app.display.hdr.device.tracking.EventTracker).
 */
public final class EventTracker {
    private EventTracker() {
    }

    /** The compiled form with defaults: the values, then the mask of those left out. */
    public static void track$default(String name, String p2, String p3, String p4, String p5, String p6,
            String p7, String p8, String p9, String p10, String p11, String p12, int mask, Object marker) {
        app.display.hdr.device.tracking.EventTracker.track(name, p2, p3, p4, p5, p6, p7, p8, p9, p10,
                p11, p12, null, null, null, null, null);
    }
}
