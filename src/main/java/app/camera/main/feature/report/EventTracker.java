package app.camera.main.feature.report;

import ads.consent.bridge.ReportEventsKt;

/** The camera pages' events. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String action, String param1, String param2, String source, String tag,
                             String param5, String result) {
        ReportEventsKt.reportLong(action, param1, param2, source, tag, param5, result, null, null);
    }
}
