package app.camera.core.ui.stats;

import ads.consent.bridge.EventTracker;

/** The photo edit page's analytics events: each goes to EventTracker with its fields in order. */
public final class EventReporter {

    private EventReporter() {
    }

    public static void reportWithSource(String event, String page, String source, String viewId, String kind,
            String param5, String param6, String param7, String param8, String param9) {
        EventTracker.report(event, page, source, viewId, kind, param5, param6, param7, param8, param9);
    }

    public static void reportSimple(String event, String page, String tag) {
        EventTracker.report(event, page, tag);
    }

    public static void reportFunction(String event, String function, String param2, String param3, String param4) {
        EventTracker.report(event, function, param2, param3, param4);
    }
}
