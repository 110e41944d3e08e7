package app.analytics.event.tracker;

import android.os.Bundle;

/** The sync queue's own events (its session time, a busy queue, a failed upload), put on the app's analytics queue. */
public final class EventReporter {
    public static final String EVENT_NAME = "sync";
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void sendEvent(int eventId, Bundle data) {
        app.report.EventReporter.getInstance().sendEventDeferred(EVENT_NAME, eventId, data, 0, 0,
                System.currentTimeMillis(), false, false, null, null);
    }

    public static void report(int eventId) {
        INSTANCE.sendEvent(eventId, null);
    }

    public static void reportWithData(int eventId, Bundle data) {
        INSTANCE.sendEvent(eventId, data);
    }
}
