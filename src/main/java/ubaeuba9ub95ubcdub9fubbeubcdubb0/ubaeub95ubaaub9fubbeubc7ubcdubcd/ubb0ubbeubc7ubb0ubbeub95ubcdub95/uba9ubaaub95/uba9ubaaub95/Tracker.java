package ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95;

import android.os.Bundle;

import app.report.EventReporter;

/**
 * A named event channel: each event (an id and its parameters) goes to the analytics queue under
 * the tracker's name.
 */
public class Tracker {
    public final String name;

    public Tracker(String name) {
        this.name = name;
    }

    public void track(int eventId, Bundle params) {
        EventReporter.getInstance().sendEvent(name, eventId, params, 0, 0, System.currentTimeMillis(),
                false, false, null, null);
    }

    public void dispatch(int eventId, Bundle params) {
        track(eventId, params);
    }

    public void sendEvent(int eventId, Bundle params) {
        track(eventId, params);
    }

    public void post(int eventId, Bundle params) {
        track(eventId, params);
    }
}
