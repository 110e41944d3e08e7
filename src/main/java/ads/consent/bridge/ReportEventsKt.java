/*
 * Gives callers short static entry points for analytics events, each forwarding to one
 * EventTracker method. Arguments go into fixed positional slots and the remaining slots are set to
 * null. Several wrappers reorder their arguments rather than passing them straight through.
 * reportClick and reportExposure only delegate to reportBase and reportTimed, and reportAd and
 * reportBasic make identical calls.
 */
package ads.consent.bridge;

public class ReportEventsKt {
    public static void reportSimple(String action, String tag) {
        // Only slots one and three are filled: the action goes first and the tag third.
        EventTracker.trackBasic(action, null, tag, null, null, null, null, null);
    }

    public static void reportWithSource(String param0, String param1, String param2) {
        // param2 lands in the eleventh and last slot, skipping nine null slots.
        EventTracker.trackBase(param0, param1, null, null, null, null, null, null, null, null, param2);
    }

    public static void reportAd(String param0, String param1, String param2) {
        EventTracker.trackOne(param0, param1, null, null, null, param2);
    }

    public static void reportFull(String param0, String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10) {
        // Slots are filled out of order: 3 gets param3, 4 param6, 5 param5, 7 param2, 8 param7, 9
        // param10, 10 param9, 11 param4 and 15 param8.
        EventTracker.trackFull(param0, param1, param3, param6, param5, null, param2, param7, param10, param9, param4, null, null, null, param8);
    }

    public static void reportAdDetail(String param0, String param1, String param2) {
        EventTracker.trackBase(param0, null, null, param1, null, param2, null, null, null, null, null);
    }

    public static void reportLong(String param0, String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8) {
        // Uses the same slot order as reportFull but leaves slots 9 and 10 null.
        EventTracker.trackFull(param0, param1, param3, param6, param5, null, param2, param7, null, null, param4, null, null, null, param8);
    }

    public static void reportTimed(String param0, String param1, String param2, String param3, String param4, String param5, String param6, String param7, long param8, long param9) {
        // The two long values go to slots seven and ten, and param2 goes to slot six.
        EventTracker.trackTimed(param0, param1, param6, param5, param7, param2, param8, param3, param4, param9);
    }

    public static void reportBase(String param0, String param1, String param2, String param3, String param4, String param5, String param6, String param7) {
        // Uses reportFull's ordering for the first eleven slots of the String overload of
        // trackBase.
        EventTracker.trackBase(param0, param1, param3, param6, param5, null, param2, param7, null, null, param4);
    }

    public static void reportAction(String action, String param1, String param2, String param3, String param4) {
        EventTracker.trackAd(action, null, param1, param2, null, null, null, null, param3, param4);
    }

    public static void reportCount(String param0, String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9) {
        // Like reportFull except that slot 9 stays null while param9 still fills slot 10.
        EventTracker.trackFull(param0, param1, param3, param6, param5, null, param2, param7, null, param9, param4, null, null, null, param8);
    }

    public static void reportPair(String action, String param1, String param2) {
        EventTracker.trackTagged(action, null, param1, null, null, null, null, null, param2);
    }

    public static void reportBasic(String param0, String param1, String param2) {
        EventTracker.trackOne(param0, param1, null, null, null, param2);
    }

    public static void reportClick(String param0, String param1, String param2, String param3, String param4, String param5, String param6, String param7) {
        reportBase(param0, param1, param2, param3, param4, param5, param6, param7);
    }

    public static void reportExposure(String param0, String param1, String param2, String param3, String param4, String param5, String param6, String param7, long param8, long param9) {
        reportTimed(param0, param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    /** A sub-page event whose page and task slots carry the objects themselves. */
    public static void report(String event, Object page, Object template, String kind, String param4, String param5, String session, Object task, long param8, long param9) {
        // Ten arguments mixing Objects and longs resolve to a different trackBase overload than
        // the eleven-String calls above.
        EventTracker.trackBase(event, page, template, kind, param4, param5, session, task, param8, param9);
    }
}
