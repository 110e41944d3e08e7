package app.studio.core.feature.analytics;

import ads.consent.bridge.ReportEventsKt;

/** The cutout studio's events. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void reportSimple(String action, String param1, String param2, String source,
                                    String tag, String param5, String result) {
        ReportEventsKt.reportLong(action, param1, param2, source, tag, param5, result, null, null);
    }
}
