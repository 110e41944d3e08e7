package app.display.hdr.device.analytics;

import android.util.Log;

/**
 * Reports the app's page and click events: an event is its page name, then its fields in order
 * (source, click, tab, item and so on). The int that callers pass marks the fields they left at
 * their default (null); each event is logged as one line, empty fields staying empty.
 */
public final class EventTracker {

    public static final String TAG = "AppEvent";

    private EventTracker() {
    }

    /** A click or function event. */
    public static void trackEvent$default(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, String p15, String p16, String p17, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17);
    }

    /** A short event (ad operations). */
    public static void trackEvent$default(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, String p15, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15);
    }

    /** A click event. */
    public static void logEvent(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, String p15, String p16, String p17, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17);
    }

    /** A click event. */
    public static void track(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, String p15, String p16, String p17, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17);
    }

    /** A page or dialog shown. */
    public static void logExposure(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    /** A page or dialog shown. */
    public static void trackWithDefaults(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    /** A page shown. */
    public static void trackPageView(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, int defaults, Object marker) {
        report(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    /** A download event: its name and item, the bytes and the seconds it took, then its fields. */
    public static void track(String p1, String p2, long bytes, long seconds, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, int defaults, Object marker) {
        report(p1, p2, String.valueOf(bytes), String.valueOf(seconds), p5, p6, p7, p8, p9, p10, p11, p12, p13);
    }

    /** An event given with just the fields the caller sets, in order. */
    public static void track(String... fields) {
        report(fields);
    }

    /** A page shown. */
    public static void trackPage(String... fields) {
        report(fields);
    }

    /** A click. */
    public static void trackClick(String... fields) {
        report(fields);
    }

    /** A dialog shown or answered. */
    public static void trackDialog(String... fields) {
        report(fields);
    }

    /** An item selected. */
    public static void trackSelect(String... fields) {
        report(fields);
    }

    /** A function used. */
    public static void trackEvent(String... fields) {
        report(fields);
    }

    /** An action taken. */
    public static void trackAction(String... fields) {
        report(fields);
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
