/*
 * Static forwarding layer that turns short, purpose-named ad and page logging calls into the long
 * positional argument lists of EventTracker's report and track methods. Where a method has no
 * value for a tracker position it passes null, and int counts or durations are widened to long.
 * The class keeps no fields, so calls need no set-up and may come in any order.
 */
package ads.consent.bridge;

import java.util.HashMap;

public class AdLogHelper {

    static {
        new HashMap<>();
    }

    /**
     * The action code travels seventh as a long, so an action of 3 arrives as 3L; pos goes fourth,
     * adType eighth and adpType ninth.
     */
    public static void logAdEvent(String contentType, String adId, String adpType, String pos, int action, String adType) {
        EventTracker.reportAdEvent(contentType, adId, null, pos, null, null, (long) action, adType, adpType);
    }

    /**
     * The thirteen tracker arguments follow a different order from these parameters: adSlot, sixth
     * here, travels fifth, and adPosition goes eighth, adTag tenth, pos twelfth and extra last.
     */
    public static void logAdExposure(String contentType, String adId, String adPosition, long adPlayTime, String adType, String adSlot, String adTag, String extra, String pos) {
        EventTracker.reportAdExposure(contentType, adId, null, adPlayTime, adSlot, adType, null, adPosition, null, adTag, null, pos, extra);
    }

    public static void logAdClose(String contentType, String adId, String adSlot, String adType, String adTag) {
        EventTracker.reportAdClose(contentType, adId, adSlot, adType, adTag);
    }

    public static void logAdShow(String contentType, String adId, String adSlot) {
        // Only the first two and the ninth positions are filled; adSlot goes last.
        EventTracker.reportAdShow(contentType, adId, null, null, null, null, null, null, adSlot);
    }

    public static void logAdTap(String contentType, String adId, String adSlot, String adType, String adTag, String adpType) {
        EventTracker.reportAdTap(contentType, adId, adSlot, adType, adTag, null, null, null, null, null, adpType);
    }

    public static void logAdError(String contentType, String adId, String adSlot, String adType, String adTag, String adpType, String errorMsg) {
        // Uses the same reportAdTap call as logAdTap, and differs only in carrying errorMsg in the
        // ninth position.
        EventTracker.reportAdTap(contentType, adId, adSlot, adType, adTag, null, null, null, errorMsg, null, adpType);
    }

    public static void logAdFail(String contentType, String adId, String adSlot) {
        // adId goes fourth and adSlot seventh, with the second and third positions left null.
        EventTracker.reportAdFail(contentType, null, null, adId, null, null, adSlot);
    }

    public static void logAdHttp(String contentType, String adId, String adPosition) {
        // adPosition goes third and adId sixth, the last position.
        EventTracker.reportAdHttp(contentType, null, adPosition, null, null, adId);
    }

    public static void logAdClick(String contentType, String adId, String adErrorStep, String adFormat) {
        // Of fourteen positions, adFormat goes seventh, adId eleventh and adErrorStep fourteenth.
        EventTracker.reportAdClick(contentType, null, null, null, null, null, adFormat, null, null, null, adId, null, null, adErrorStep);
    }

    public static void logAdPreload(String contentType, String adId) {
        EventTracker.reportAdPreload(contentType, adId);
    }

    public static void logAdRequest(String contentType, String adId, String adSlot) {
        // Goes through reportAdShow like logAdShow, but puts adSlot in the seventh position
        // instead of the ninth.
        EventTracker.reportAdShow(contentType, adId, null, null, null, null, adSlot, null, null);
    }

    public static void logAdDownload(String contentType, String adId, String adSlot) {
        // A reportAdTap call with only the first three positions filled.
        EventTracker.reportAdTap(contentType, adId, adSlot, null, null, null, null, null, null, null, null);
    }

    public static void logAdTiming(String contentType, String adId, String adFormat, String adType, String adTag, String adpType) {
        // Unlike logAdFail, adId goes second here, followed by adFormat, adType and adTag, with
        // adpType seventh.
        EventTracker.reportAdFail(contentType, adId, adFormat, adType, adTag, null, adpType);
    }

    public static void logAdTimingCode(String contentType, String adId, String adFormat, String adType, int duration, String breakType, String adpType) {
        // Compared with logAdEvent, adpType moves to third and adFormat to last; a duration of
        // 1500 arrives seventh as 1500L.
        EventTracker.reportAdEvent(contentType, adId, adpType, adType, null, null, (long) duration, breakType, adFormat);
    }

    public static void logAdDebug(String contentType, String adId) {
        EventTracker.reportAdDebug(contentType, adId);
    }

    public static void logEvent(String page, String action, String extra) {
        EventTracker.trackEvent(page, action, extra);
    }

    public static void logClick(String page, String element, String extra) {
        // Makes the same trackEvent call as logEvent and logAdSimple, with element in the action
        // position.
        EventTracker.trackEvent(page, element, extra);
    }

    public static void logShow(String page, String element, String extra) {
        EventTracker.trackView(page, element, extra);
    }

    public static void logAdOpen(String page, String function, String entry, String adId, String adType, String mode) {
        EventTracker.trackSource(page, function, entry, adId, adType, mode);
    }

    public static void logUnlockGuide(String page, String name, String action, String type, String flag, String container) {
        // Shares the six-argument trackSource call with logAdOpen and logAdDetail, mapping name,
        // action, type, flag and container in order.
        EventTracker.trackSource(page, name, action, type, flag, container);
    }

    public static void logAdTrigger(String page, String function, String adId, String adType, int count, String mode) {
        // The count is widened to long and sent fifth.
        EventTracker.trackCount(page, function, adId, adType, (long) count, mode);
    }

    public static void logAdFun(String page, String source) {
        EventTracker.trackSource(page, source);
    }

    public static void logAdDetail(String page, String function, String entry, String adId, String adType, String mode) {
        EventTracker.trackSource(page, function, entry, adId, adType, mode);
    }

    public static void logAdSimple(String page, String action, String extra) {
        EventTracker.trackEvent(page, action, extra);
    }

    public static void logAdBasic(String page, String source) {
        EventTracker.trackSource(page, source);
    }
}
