/*
 * Declares the logging calls that bridge code uses to report events, each taking positional
 * strings plus at most one int or long value; EventReporterImpl maps each onto EventTracker or
 * AdLogHelper.
 */
package ads.consent.bridge;

/**
 * Meaning rides on parameter position, so callers must keep argument order matching the slot
 * mapping in EventReporterImpl.
 */
public interface EventReporter {
    void logIntEvent(String p1, String p2, String p3, int p4, String p5);

    void logFullEvent(String p1, String p2, String p3, String p4, String p5, String p6);

    void logSimpleEvent(String p1, String p2, String p3);

    void logSourceEvent(String p1, String p2, String p3, String p4);

    void logAdEvent(String p1, String p2, String p3, String p4, String p5, String p6);

    void logLongEvent(String p1, String p2, String p3, long p4, String p6, String p7);

    void logDetailedEvent(String p1, String p2, String p3, long p4, String p6, String p7, String p8, String p9, String p10);

    void logTraceEvent(String p1, String p2, String p3, String p4);

    void logActionEvent(String p1, String p2, String p3, String p4);

    void logCountEvent(String p1, String p2, String p3, String p4, int p5, String p6, String p7);

    void logPairEvent(String p1, String p2);

    void logBasicEvent(String p1, String p2);
}
