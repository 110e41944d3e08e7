package ubaeuba9ub95ubcdub9fubbeubcdubb0.ub95ub9fubbe.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8uba9ubb0ubcdubc7;

import android.os.SystemClock;

import ad.event.AdTrackingInfo;

/**
 * Counts the requests, impressions and clicks of an ad on its tracking info, with the time of the last one.
 */
public final class AdTracker {

    public static void track(AdTrackingInfo info) {
        if (info == null) return;
        info.loadCount++;
        info.requestTime = SystemClock.elapsedRealtime();
    }

    public static void trackImpression(AdTrackingInfo info) {
        if (info == null) return;
        info.impressions++;
        info.displayTime = SystemClock.elapsedRealtime();
    }

    public static void trackImp(AdTrackingInfo info) {
        trackImpression(info);
    }

    public static void trackClick(AdTrackingInfo info) {
        if (info == null) return;
        info.clickCount++;
        info.clickTime = SystemClock.elapsedRealtime();
    }
}
