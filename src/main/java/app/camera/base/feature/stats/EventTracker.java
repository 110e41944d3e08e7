package app.camera.base.feature.stats;

import android.view.View;

import ads.consent.bridge.ReportEventsKt;

/** The camera cutout pages' events. */
public final class EventTracker {
    private EventTracker() {
    }

    /** Reports the action with what was tapped; the view only says whether a result was shown. */
    public static void batteryInfo(String action, View resultView, String tag) {
        ReportEventsKt.reportSimple(action, tag);
    }
}
