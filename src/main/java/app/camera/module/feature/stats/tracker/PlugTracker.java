package app.camera.module.feature.stats.tracker;

import app.ad.flow.nativead.tracking.EventTracker;

/** The camera watermark page's events, reported through the app's event log. */
public final class PlugTracker {

    private PlugTracker() {
    }

    /** The watermark tip was shown. */
    public static void ranked() {
        EventTracker.logEvent("camera_watermark_tip_show");
    }
}
