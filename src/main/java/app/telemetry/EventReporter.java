package app.telemetry;

import android.os.Bundle;

import java.util.Map;

/**
 * The user-tag part's event reports: they go on the app's analytics queue, sent at once or with the next batch.
 */
public final class EventReporter {
    private EventReporter() {
    }

    /** The user-tag part's own event, as its scheduler reports it. */
    public static final int USERTAG_EVENT = 84037493;

    /** The user's new tags, sent with the next batch. */
    public static void send(Map<String, String> values) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> value : values.entrySet()) {
            bundle.putString(value.getKey(), value.getValue());
        }
        report(USERTAG_EVENT, bundle, false);
    }

    /** The steps of a user-tag fetch, sent at once. */
    public static final class Stats {
        private Stats() {
        }

        public static void report(Bundle bundle) {
            EventReporter.report(USERTAG_EVENT, bundle, true);
        }
    }

    public static void report(int eventId, Bundle bundle, boolean immediate) {
        app.report.EventReporter queue = app.report.EventReporter.getInstance();
        long time = System.currentTimeMillis();
        if (immediate) {
            queue.sendEvent("usertag", eventId, bundle, 0, 0, time, false, false, null, null);
        } else {
            queue.sendEventDeferred("usertag", eventId, bundle, 0, 0, time, false, false, null, null);
        }
    }
}
