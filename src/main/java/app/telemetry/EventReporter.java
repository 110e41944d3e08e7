package app.telemetry;

import android.os.Bundle;

/**
 * The user-tag part's event reports: they go on the app's analytics queue, sent at once or with the next batch.
 */
public final class EventReporter {
    private EventReporter() {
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
