package app.cache;

import android.os.Bundle;

import app.report.EventReporter;

/** The crash handler's own events, sent on the app's analytics queue at once (the process may end next). */
public final class Sticker {
    public static final String EVENT_NAME = "crash";

    private Sticker() {
    }

    public static void logEvent(int eventId, Bundle params) {
        EventReporter.getInstance().sendEvent(EVENT_NAME, eventId, params, 0, 0, System.currentTimeMillis(),
                false, false, null, null);
    }
}
