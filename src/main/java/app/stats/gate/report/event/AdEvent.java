/*
 * Builds one ad report event from a set of tags and turns it into JSON for the host statistics
 * bridge. fromTags fills the event info from the tag getters and the ext part from per-event
 * extras merged with the global Store extras. Field initialisers stamp the event time and the SDK
 * debug block when the object is created. App info is added later, when toJson runs. A failed JSON
 * write is swallowed, so callers always get an object, which may be partly filled.
 */
package app.stats.gate.report.event;

import java.util.Map;

import org.json.JSONObject;

import app.stats.log.AdStatsTags;
import app.stats.gate.flags.Flags;
import app.stats.log.AdStatsLog;
import app.stats.gate.report.log.SdkIds;
import app.stats.gate.report.store.AppInfo;
import app.stats.gate.report.store.Store;
import app.stats.report.StatsBridge;

public final class AdEvent {
    public JSONObject userInfo;
    public JSONObject eventInfo;
    public String eventType;
    public String eventId;
    public JSONObject eventExt;

    /**
     * Milliseconds since the epoch at construction, kept as a string and sent as event_time.
     */
    public String attemptCount = "" + System.currentTimeMillis();
    /**
     * Runs during construction, before create sets the other fields, so it captures the debug flag
     * and ids as they are at that moment.
     */
    public JSONObject debugInfo = sdkInfo();

    public static JSONObject adInfo(AdStatsTags adStatsTags) {
        JSONObject adInfo = new JSONObject();
        try {
            adInfo.put("statisticssdk_ad_id", adStatsTags.getAdId());
            adInfo.put("ad_placement_id", adStatsTags.getPlacementId());
            // Null operate, adn, union type and first channel become empty strings, so those keys
            // are always written.
            adInfo.put("ad_operate", adStatsTags.getOperate() == null ? "" : adStatsTags.getOperate());
            adInfo.put("ad_type", adStatsTags.getAdType());
            adInfo.put("ad_resource_type", adStatsTags.getResourceType());
            adInfo.put("ad_adn", adStatsTags.getAdn() == null ? "" : adStatsTags.getAdn());
            // A null price flag becomes "", true becomes 1 and false becomes 0.
            adInfo.put("if_price", adStatsTags.getIfPrice() == null ? "" : adStatsTags.getIfPrice() ? 1 : 0);
            adInfo.put("ad_price", adStatsTags.getPrice());
            adInfo.put("ad_union_type", adStatsTags.getUnionType() == null ? "" : adStatsTags.getUnionType());
            adInfo.put("ad_third_sdk_version", adStatsTags.getThirdSdkVersion());
            adInfo.put("statisticssdk_first_channel", adStatsTags.getFirstChannel() != null ? adStatsTags.getFirstChannel() : "");
            adInfo.put("statisticssdk_second_channel", adStatsTags.getSecondChannel());
        } catch (Exception ignore) {

        }
        AdStatsLog.log("UROIStatsSdk", "onAdEvent", adInfo);
        return adInfo;
    }

    public static JSONObject extraInfo(AdStatsTags adStatsTags) {
        Map<String, Object> extras = adStatsTags.getExtras();
        Map<String, Object> extraParams = Store.getExtras();
        JSONObject extraInfo = new JSONObject();
        try {
            // Null or empty maps are skipped, and each map has its own try, so a failure in one
            // still lets the other merge.
            if (extras != null && extras.size() > 0) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    extraInfo.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignore) {

        }

        // Global extras go in second and overwrite clashing keys: event extras {k:1} and global
        // {k:2} give k:2.
        try {
            if (extraParams != null && extraParams.size() > 0) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    extraInfo.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignore) {

        }
        return extraInfo;
    }

    /**
     * Copies the arguments without checks, so any of them may be null; fromTags passes null for
     * userInfo.
     */
    public static AdEvent create(String eventId, String eventType, JSONObject eventInfo, JSONObject eventExt, JSONObject userInfo) {
        AdEvent adEvent = new AdEvent();
        adEvent.eventId = eventId;
        adEvent.eventType = eventType;
        adEvent.eventInfo = eventInfo;
        adEvent.eventExt = eventExt;
        adEvent.userInfo = userInfo;
        return adEvent;
    }

    public static AdEvent fromTags(AdStatsTags adStatsTags) {
        return create(
                adStatsTags.getEventId(), "ad",
                adInfo(adStatsTags), extraInfo(adStatsTags),
                null
        );
    }

    public JSONObject toJson() {
        JSONObject adEvent = new JSONObject();
        try {
            adEvent.put("event_id_cp", eventId);
            adEvent.put("event_type", eventType);
            adEvent.put("event_info", eventInfo);
            adEvent.put("event_ext", eventExt);
            adEvent.put("user_info", userInfo);
            adEvent.put("event_time", attemptCount);
            adEvent.put("debug_info", debugInfo);
            // Reads the shared AppInfo object at serialisation time, not at construction.
            adEvent.put("app_info", AppInfo.getInfo());
        } catch (Throwable ignore) {

        }
        return adEvent;
    }

    public final JSONObject sdkInfo() {
        JSONObject sdkInfo = new JSONObject();
        try {
            sdkInfo.put("is_debug", Flags.isDebug() ? 1 : 0);
            sdkInfo.put("self_aid", SdkIds.selfAid);
            sdkInfo.put("host_aid", StatsBridge.getHostAid());
        } catch (Throwable ignore) {

        }
        return sdkInfo;
    }
}
