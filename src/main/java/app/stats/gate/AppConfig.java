/*
 * Forwards ad statistics tags to the event reporting path only once inited is true; otherwise the
 * event is logged and dropped, and any send failure is logged instead of rethrown.
 */
package app.stats.gate;

import app.stats.log.AdStatsTags;
import app.stats.gate.report.AppContext;
import app.stats.log.AdStatsLog;

public class AppConfig {
    public static volatile boolean inited = false;

    public static synchronized void onAdEvent(AdStatsTags adStatsTags) {
        if (inited) {
            try {
                // Synchronization means concurrent callers build and post events one at a time.
                AppContext.send(adStatsTags);
            } catch (Throwable e) {
                AdStatsLog.logError("UROIStatsSdk", "onAdEvent", "exception", e);
            }
        } else {
            AdStatsLog.log("UROIStatsSdk", "onAdEvent", "need init first");
        }
    }

}
