/*
 * Writes analytics events to the log: every public entry point passes its varargs unchanged to
 * write, so the method names only tell callers apart and none changes the output. write joins the
 * fields in the order given, separated by '|', and logs the line at info level under TAG.
 */
package ads.consent.bridge;

import android.util.Log;

/**
 * The app's analytics event: an event name followed by its fields, as compiled Kotlin passes
 * them (trailing default-argument masks included). Every entry point reports the same way; the
 * analytics backend is outside the app, so an event is written to the log as one line.
 */
public final class EventTracker {

    /**
     * Log tag of every event line; filtering logcat on it shows all events from every entry point.
     */
    public static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void logEvent(Object... fields) {
        write(fields);
    }

    public static void report(Object... fields) {
        write(fields);
    }

    public static void reportAdClick(Object... fields) {
        write(fields);
    }

    public static void reportAdClose(Object... fields) {
        write(fields);
    }

    public static void reportAdDebug(Object... fields) {
        write(fields);
    }

    public static void reportAdEvent(Object... fields) {
        write(fields);
    }

    public static void reportAdExposure(Object... fields) {
        write(fields);
    }

    public static void reportAdFail(Object... fields) {
        write(fields);
    }

    public static void reportAdHttp(Object... fields) {
        write(fields);
    }

    public static void reportAdPreload(Object... fields) {
        write(fields);
    }

    public static void reportAdShow(Object... fields) {
        write(fields);
    }

    public static void reportAdTap(Object... fields) {
        write(fields);
    }

    public static void reportFlowCard(Object... fields) {
        write(fields);
    }

    public static void track(Object... fields) {
        write(fields);
    }

    public static void trackAd(Object... fields) {
        write(fields);
    }

    public static void trackBase(Object... fields) {
        write(fields);
    }

    public static void trackBasic(Object... fields) {
        write(fields);
    }

    public static void trackCount(Object... fields) {
        write(fields);
    }

    public static void trackEvent(Object... fields) {
        write(fields);
    }

    public static void trackFull(Object... fields) {
        write(fields);
    }

    public static void trackOne(Object... fields) {
        write(fields);
    }

    public static void trackPair(Object... fields) {
        write(fields);
    }

    public static void trackShare(Object... fields) {
        write(fields);
    }

    public static void trackSimple(Object... fields) {
        write(fields);
    }

    public static void trackSource(Object... fields) {
        write(fields);
    }

    public static void trackTagged(Object... fields) {
        write(fields);
    }

    public static void trackTimed(Object... fields) {
        write(fields);
    }

    public static void trackView(Object... fields) {
        write(fields);
    }

    /**
     * Like the other entry points, the $default forms do not look at their fields, so every
     * argument they receive is logged as one more field of the line.
     */
    public static void trackView$default(Object... fields) {
        write(fields);
    }

    public static void trackClick$default(Object... fields) {
        write(fields);
    }

    /**
     * The separator is added only once the line is non-empty, so a null or empty first field
     * leaves no trace: write(null, "a") gives "a", while write("a", null, "b") gives "a||b", where
     * the null still takes its slot.
     */
    private static void write(Object... fields) {
        StringBuilder line = new StringBuilder();
        for (Object field : fields) {
            if (line.length() > 0) {
                line.append('|');
            }
            // append(Object) writes String.valueOf(field), so each field appears as its toString
            // text.
            if (field != null) {
                line.append(field);
            }
        }
        // Each call writes exactly one info-level line, whatever the number of fields.
        Log.i(TAG, line.toString());
    }
}
