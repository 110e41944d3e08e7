package app.display.hdr.device.report;

import app.display.hdr.device.analytics.EventTracker;

/** The cutout pages' action reports, sent as analytics events (page, source, entrance, action, ...). */
public final class EventReporter {
    private EventReporter() {
    }

    public static void reportAction(String page, String source, String entrance, String action, String tab,
                                    String type, String tag, String name, String step) {
        EventTracker.track(page, source, entrance, action, tab, type, tag, name, step);
    }

    public static void reportActionResult(String page, String source, String entrance, String action, String tab,
                                          String type, String tag, String name, String step, String result) {
        EventTracker.track(page, source, entrance, action, tab, type, tag, name, step, result);
    }
}
