package app.info.events;

import android.util.Log;

/** Tells of an analytics parameter that was refused or cut: which event, which key and why. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, String key, String reason, String detail, String description) {
        Log.w(event, key + " " + reason + " " + detail + " " + description);
    }
}
