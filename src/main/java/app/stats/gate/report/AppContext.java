package app.stats.gate.report;

import app.stats.log.AdStatsTags;
import app.stats.gate.report.event.AdEvent;
import app.stats.report.StatsBridge;

public class AppContext {
    /**
     * Anything thrown while building or posting is caught and logged by AppConfig.onAdEvent.
     */
    public static void send(AdStatsTags adStatsTags) {
        post(AdEvent.fromTags(adStatsTags));
    }

    // Hands the serialized event to the host statistics SDK.
    public static void post(AdEvent adEvent) {
        StatsBridge.onEvent("statisticssdk_uroi_ad", adEvent.toJson());
    }

}
