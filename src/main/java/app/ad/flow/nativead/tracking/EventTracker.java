package app.ad.flow.nativead.tracking;

import android.util.Log;

/**
 * Reports the reward-ad funnel (request, fill code, impression, click, close, reward, back).
 * Each event is one line of its fields in order; empty fields stay empty.
 */
public final class EventTracker {

    public static final String TAG = "RewardAdEvent";

    private EventTracker() {
    }

    public static void logAdRequest(String category, String label, String action, String positionId,
                                    String adUnitId, String source, String format, String extra) {
        report(category, label, action, positionId, adUnitId, source, format, extra, null, null);
    }

    public static void logAdFailed(String category, String label, String action, String positionId,
                                   String adUnitId, String source, String format, String extra, String code) {
        report(category, label, action, positionId, adUnitId, source, format, extra, code, null);
    }

    public static void logAdEvent(String category, String label, String action, String positionId,
                                  String adUnitId, String source, String format, String extra, String code,
                                  String ecpm) {
        report(category, label, action, positionId, adUnitId, source, format, extra, code, ecpm);
    }

    public static void logBackPressed(String category, String label, String action, String pageName,
                                      String adUnitId, String source, String format) {
        report(category, label, action, pageName, adUnitId, source, format, null, null, null);
    }

    /** A page-view of an ad position, with its outcome (success, skip, timeout, failed). */
    public static void trackPageView(String category, String pageName, String label, String source,
                                     String adUnitId, String result) {
        report(category, pageName, label, source, adUnitId, result);
    }

    /** A single named event without fields. */
    public static void logEvent(String event) {
        report(event);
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
