/*
 * Holds one Tracker fetched from AppConfig under the "Camera" key when the class loads, and
 * forwards camera events, results, state and bundle posts to it. Each method calls tracker
 * directly, so the class initializer must have stored a tracker first.
 */
package ads.consent.bridge;

import android.os.Bundle;

import lib.info.base.AppConfig;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker;

public class CameraLogger {
    public static Tracker tracker;

    static {
        tracker = AppConfig.getTracker("Camera");
    }

    public static void logCameraEvent(String eventType, String data, String reason) {
        tracker.logEvent(eventType, data, reason);
    }

    /**
     * reqCode and result are passed on as ints to logResult.
     */
    public static void logCameraTiming(String action, int reqCode, int result) {
        tracker.logResult(action, reqCode, result);
    }

    public static void dispatch(int adType, Bundle bundle) {
        tracker.post(adType, bundle);
    }

    public static void logCameraState(String videoId, boolean isVip, boolean allowDownload) {
        tracker.logState(videoId, isVip, allowDownload);
    }
}
