/*
 * Implements EventReporter by forwarding each call to a static EventTracker or AdLogHelper method,
 * rearranging arguments into that method's fixed positional slots and passing null for every slot
 * the call does not supply. Int counts are widened to long on the way.
 */
package ads.consent.bridge;

public class EventReporterImpl implements EventReporter {
    @Override
    public void logIntEvent(String param1, String param2, String param3, int param4, String param5) {
        // For example logIntEvent("a","b","c",3,"e") becomes
        // track("a","b",null,null,null,null,"c",null,null,"e",null,null,null,null,3L).
        EventTracker.track(param1, param2, null, null, null, null, param3, null, null, param5, null, null, null, null, (long) param4);
    }

    @Override
    public void logFullEvent(String param1, String param2, String param3, String param4, String param5, String param6) {
        AdLogHelper.logAdDetail(param1, param2, param3, param4, param5, param6);
    }

    @Override
    public void logSimpleEvent(String param1, String param2, String param3) {
        AdLogHelper.logAdSimple(param1, param2, param3);
    }

    @Override
    public void logSourceEvent(String param1, String param2, String param3, String param4) {
        EventTracker.trackSource(param1, null, param2, null, null, null, param3, null, null, null, param4);
    }

    @Override
    public void logAdEvent(String param1, String param2, String param3, String param4, String param5, String param6) {
        // param6 is passed ahead of param4 and param5 goes last, so slot order differs from the
        // declared order.
        EventTracker.trackAd(param1, param2, param3, param6, param4, null, null, null, null, param5);
    }

    @Override
    public void logLongEvent(String param1, String param2, String param3, long param4, String param6, String param7) {
        // Same track target as logIntEvent but other slots: param2 sixth, param6 seventh, param3
        // ninth, param7 fourteenth, long param4 last.
        EventTracker.track(param1, null, null, null, null, param2, param6, null, param3, null, null, null, null, param7, param4);
    }

    @Override
    public void logDetailedEvent(String param1, String param2, String param3, long param4, String param6, String param7, String param8, String param9, String param10) {
        AdLogHelper.logAdExposure(param1, param2, param3, param4, param6, param7, param8, param9, param10);
    }

    @Override
    public void logTraceEvent(String param1, String param2, String param3, String param4) {
        EventTracker.trackSimple(param1, param2, null, null, param3, null, param4);
    }

    @Override
    public void logActionEvent(String param1, String param2, String param3, String param4) {
        // Same trackSource target as logSourceEvent, but param3 goes second, param4 tenth and
        // param2 last, so the two methods fill different slots.
        EventTracker.trackSource(param1, param3, null, null, null, null, null, null, null, param4, param2);
    }

    @Override
    public void logCountEvent(String param1, String param2, String param3, String param4, int param5, String param6, String param7) {
        // For example logCountEvent("a","b","c","d",5,"f","g") calls
        // trackCount("a","b","g","d",null,null,5L,"f","c").
        EventTracker.trackCount(param1, param2, param7, param4, null, null, (long) param5, param6, param3);
    }

    @Override
    public void logPairEvent(String param1, String param2) {
        EventTracker.trackPair(param1, param2);
    }

    @Override
    public void logBasicEvent(String param1, String param2) {
        AdLogHelper.logAdBasic(param1, param2);
    }
}
