package app.network2;

import android.os.Bundle;

import app.report.EventReporter;

/** Puts a weather event on the analytics queue; it goes out with the next send. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String info) {
        Bundle bundle = new Bundle();
        bundle.putString("info_s", info);
        EventReporter.getInstance().sendEventDeferred("weather", 0, bundle, 0, 0, System.currentTimeMillis(),
                false, false, null, null);
    }
}
