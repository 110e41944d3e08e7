package app.core.common.module.analytics;

import android.util.Log;

/**
 * Reports the page and click events of the lottery and overlay pages: the page name, then its
 * fields in order. The int that callers pass marks the fields left at their default (null); each
 * event is logged as one line, empty fields staying empty.
 */
public final class EventTracker {

    public static final String TAG = "AppEvent";

    private EventTracker() {
    }

    /** A click event. */
    public static void track(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, String p15, String p16, String p17, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17);
    }

    /** A page shown. */
    public static void trackDefault(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    private static void report(String... fields) {
        StringBuilder line = new StringBuilder();
        for (String field : fields) {
            if (line.length() > 0) {
                line.append('|');
            }
            if (field != null) {
                line.append(field);
            }
        }
        Log.i(TAG, line.toString());
    }
}
