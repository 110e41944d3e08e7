/*
 * Sends store telemetry through the StickerManager reporter. Network calls are reported with their
 * timing and an optional status code. Asset items are reported with their result, a source label
 * from sourceOf and the ShareStore key.
 */
package app.api;

import android.content.Context;

import app.download2.StickerManager;
import app.share.core.store.ShareStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * 事件跟踪器
 */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    public static final void trackNetworkMonitor(String eventName, String eventId, Integer statusCode, long costMs, String msg) {
        // A null status code is passed on as null rather than the text "null"; 404 becomes "404".
        String statusValue = statusCode == null ? null : String.valueOf(statusCode.intValue());
        StickerManager.getInstance().reporter
                .logLongEvent("store_network_monitor", eventName, eventId, costMs, statusValue, msg);
    }

    public static final void trackAssetItem(Context context, Integer contentType, String materialId, long costMs, String resultCode, String imgUrl, String traceType) {
        Intrinsics.checkNotNullParameter(materialId, "materialId");
        Intrinsics.checkNotNullParameter(resultCode, "result_code");
        // A null materialId or resultCode throws above, but a null context just skips the event.
        if (context == null) {
            return;
        }
        String contentTypeValue = sourceOf(contentType);
        ShareStore shareStore = ShareStore.getInstance(context);
        // Arguments go in the reporter's positional order, with null in the seventh slot and the
        // ShareStore key after it.
        StickerManager.getInstance().reporter.logDetailedEvent("store_asset_item", materialId, contentTypeValue, costMs, resultCode, imgUrl, null, shareStore.getKey(), traceType);
    }

    /**
     * 按内容类型映射上报用的来源名，未知类型返回空串
     */
    public static final String sourceOf(Integer contentType) {
        // For example, 900000 yields "sticker" and 9007 yields "status_text"; null or an unmatched
        // code such as 12345 falls through to the empty string.
        if (contentType != null && contentType.intValue() == 800000) {
            return "background";
        }
        if (contentType != null && contentType.intValue() == 900000) {
            return "sticker";
        }
        if (contentType != null && contentType.intValue() == 1000000) {
            return "status";
        }
        if (contentType != null && contentType.intValue() == 1100000) {
            return "faceswap";
        }
        if (contentType != null && contentType.intValue() == 9007) {
            return "status_text";
        }
        if (contentType != null && contentType.intValue() == 8020) {
            return "foreground";
        }
        return "";
    }
}
