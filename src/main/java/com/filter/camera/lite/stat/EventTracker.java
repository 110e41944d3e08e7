package com.filter.camera.lite.stat;

/** The tricks pages' page events, sent through the app's event tracker. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track$default(String name, String p2, String p3, String p4, String p5, String p6, String p7,
                                     String p8, String p9, String p10, String p11, int mask, Object marker) {
        app.display.hdr.device.tracking.EventTracker.track(name, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11,
                null, null, null, null, null, null);
    }
}
