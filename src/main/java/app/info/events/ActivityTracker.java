package app.info.events;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.report.EventReporter;

/** Per-tag tracker: hands the stats a tag reports to the app's analytics queue under that tag. */
public class ActivityTracker {
    private static final Map<String, ActivityTracker> trackers = new HashMap<>();
    private final String tag;

    private ActivityTracker(String tag) {
        this.tag = tag;
    }

    public static synchronized ActivityTracker getInfo(String tag) {
        ActivityTracker tracker = trackers.get(tag);
        if (tracker == null) {
            tracker = new ActivityTracker(tag);
            trackers.put(tag, tracker);
        }
        return tracker;
    }

    public void onEvent(int sessionId, Bundle stats) {
        EventReporter.getInstance().sendEvent(tag, sessionId, stats, 0, 0, System.currentTimeMillis(), false, false,
                null, null);
    }

    /** Ends the reporting session: what the trackers put on the analytics queue is sent now. */
    public static void endSession() {
        EventReporter.getInstance().flush();
    }

    /** A connection noted before reporting started; kept in NetworkReporter.pending until then. */
    public static class EditRendererBean {
    }
}
