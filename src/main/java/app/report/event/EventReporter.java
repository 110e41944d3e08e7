package app.report.event;

import android.os.Bundle;

import app.channel.AppInfo;

/**
 * Reports the SSP's events (page views, clicks, download dialogs) to the app's event log.
 */
public final class EventReporter {

    private static final String NAME = "ssp";
    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** Reports one event by its code with its values. */
    public void reportEvent(int code, Bundle bundle) {
        AppInfo.report(NAME, code, bundle);
    }

    /** Reports an event by its name and action, with an optional extra value. */
    public static void report(String name, String action, String... extras) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        if (extras.length > 0) {
            bundle.putString("extra", extras[0]);
        }
        AppInfo.report(name, 0, bundle);
    }

    /** Tracks that the user did an action on an element. */
    public static void trackEvent(String name, String action) {
        report(name, action);
    }
}
