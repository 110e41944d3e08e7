package app.cutout.edit.feature.analytics;

import app.display.hdr.device.analytics.EventTracker;

/** The sticker pages' analytics events. */
public class Sticker {
    public static void track(String event, String page, String tab, String type, String id) {
        EventTracker.track(event, page, tab, type, id);
    }
}
