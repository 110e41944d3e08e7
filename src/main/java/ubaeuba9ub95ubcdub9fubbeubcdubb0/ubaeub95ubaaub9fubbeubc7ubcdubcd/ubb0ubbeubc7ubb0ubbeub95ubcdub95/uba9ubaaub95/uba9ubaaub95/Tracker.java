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

    /** Builds a tracker by name; a tracker built disabled is none (null), which drops the events. */
    public static final class EditRendererBean {
        public final String name;
        public boolean enabled;

        public EditRendererBean(String name) {
            this.name = name;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Tracker build() {
            return enabled ? new Tracker(name) : null;
        }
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

    /** A named event with its two values; the event id is 0. */
    public void logEvent(String event, String value, String extra) {
        Bundle params = new Bundle();
        params.putString("event", event);
        params.putString("value", value);
        params.putString("extra", extra);
        track(0, params);
    }

    public void logResult(String action, int requestCode, int result) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putInt("request_code", requestCode);
        params.putInt("result", result);
        track(0, params);
    }

    public void logState(String id, boolean vip, boolean allowed) {
        Bundle params = new Bundle();
        params.putString("id", id);
        params.putBoolean("vip", vip);
        params.putBoolean("allowed", allowed);
        track(0, params);
    }
}
