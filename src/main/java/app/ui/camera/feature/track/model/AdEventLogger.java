package app.ui.camera.feature.track.model;

import app.display.hdr.device.tracking.EventTracker;

/** The cutout page's ad guide events, sent through the app's event tracker. */
public class AdEventLogger {

    public static void log(String name, String p2, String p3, String p4, String p5, String p6, String p7,
        String p8, String p9, String p10, String p11) {
        EventTracker.logEvent(name, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, 0, null);
    }
}
