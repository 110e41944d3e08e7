/*
 * Fills an ad tracking record from a GroMore ad's shown eCPM data, and otherwise dispatches an
 * analytics item describing what was missing. getStackTrace supplies the current thread's stack as
 * text for the report sent when an argument is null. Once both arguments are present,
 * updateAdParameter copies the shared AppContext banner URL before reading the eCPM, so the URL is
 * set even when the eCPM info is absent.
 */
package org.lorvaria.mediation.gromore.adapter.util;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.Arrays;

import org.lorvaria.mediation.gromore.adapter.IGroMoreAdInfo;

import app.util.core.ArrayUtils;
import lib.common.core.ad.event.AppContext;
import ad.event.AdTrackingInfo;

import app.display.hdr.device.StringDecryptor;

public class GroMoreUtil {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Joins the current thread's frames with Arrays.toString, giving text like "[a.B.c(B.java:10),
     * ...]", or an empty string when no thread or frames are available.
     */
    public static String getStackTrace() {
        Thread thread = Thread.currentThread();
        if (thread == null) {
            return "";
        }
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        if (ArrayUtils.isEmpty(stackTraceElements)) {
            return "";
        }
        return Arrays.toString(stackTraceElements);
    }

    /**
     * Copies the eCPM info into the tracking info, or reports when the input or the eCPM info is missing.
     */
    public static void updateAdParameter(AdTrackingInfo trackingInfo, IGroMoreAdInfo gmAdInfo) {
        if (trackingInfo == null || gmAdInfo == null) {
            app.analytics.dispatch.params.ItemParams.Build itemBuild = new app.analytics.dispatch.params.ItemParams.Build();
            itemBuild.withPlacement(StringDecryptor.decrypt(""));
            itemBuild.withCodeId(StringDecryptor.decrypt(""));
            itemBuild.withSource(StringDecryptor.decrypt(""));
            // The stack trace fills the color field, so the report carries the call chain that
            // passed the null argument.
            itemBuild.withColor(getStackTrace());
            itemBuild.build().dispatch();
            // Returning here keeps the later field reads from dereferencing a null argument.
            return;
        }
        String bannerUrl = AppContext.bannerUrl;
        trackingInfo.bannerUrl = bannerUrl;

        GMAdEcpmInfo adEcpmInfo = gmAdInfo.getShowEcpm();
        if (adEcpmInfo == null) {
            app.analytics.dispatch.params.ItemParams.Build itemBuild = new app.analytics.dispatch.params.ItemParams.Build();
            itemBuild.withPlacement(StringDecryptor.decrypt(""));
            itemBuild.withCodeId(StringDecryptor.decrypt(""));
            // The slot id, ad code and description identify which ad came back without eCPM info.
            itemBuild.withAdSlotId(trackingInfo.adPositionId);
            itemBuild.withColor(trackingInfo.adCode);
            itemBuild.withDescription(trackingInfo.description);
            itemBuild.withSource(StringDecryptor.decrypt(""));
            itemBuild.withHulkAdDestroyed(Boolean.toString(gmAdInfo.isHulkAdDestroyed()));
            itemBuild.build().dispatch();
        } else {
            trackingInfo.adNetworkRitId = adEcpmInfo.getAdNetworkRitId();
            try {
                // getPreEcpm returns a string; parsing then casting truncates toward zero, so
                // "12.9" becomes 12. A malformed or null value throws, is caught and printed, and
                // ecpm keeps its previous value.
                trackingInfo.ecpm = (int) Double.parseDouble(adEcpmInfo.getPreEcpm());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
