package app.ui.home;

import app.display.hdr.device.analytics.EventTracker;
import app.deeplink.navigation.DeepLinks;
import app.promotion.model2.AdData;

/**
 * Home page event tracking utilities
 * Dedicated to all tracking logic for home page ads
 */
public final class HomePageTracker {
    public static final HomePageTracker INSTANCE = new HomePageTracker();

    /**
     * Track ad impression event
     *
     * @param ad    Advertisement data
     * @param index Index in the list
     * @param type  Type identifier
     */
    public final void trackAdImpression(AdData ad, Integer index, String type) {
        // A null ad sends no event.
        if (ad == null) return;

        String adType = getAdType(ad);
        String link = getAdLink(ad);

        EventTracker.logExposure("home_page",
                null,
                type,
                link,
                null,
                adType,
                null,
                index == null ? null : index.toString(),
                null,
                null,
                null,
                1874,
                null);
    }

    /**
     * Track ad click event
     * Links starting with "110000" send an additional click event first
     *
     * @param ad    Advertisement data
     * @param index Click position
     * @param type  Type identifier
     */
    public final void trackAdClick(AdData ad, Integer index, String type) {
        if (ad == null) return;

        String adType = getAdType(ad);
        String link = getAdLink(ad);

        // Links with this prefix send two click events, and the extra event goes out before the
        // regular one.
        if (link != null && link.startsWith("110000")) {
            EventTracker.track("home_page", null, null, type, null, null, null,
                    "\u7167\u7247\u4fee\u590d", null, null, null, null, null, null, null, null, null, 130934, null);
        }
        // The regular click event is always sent, with the index as a string or null.
        EventTracker.track("home_page", null, null, type, link, null, adType, null, null, null,
                index == null ? null : index.toString(), null, null, null, null, null, null, 129958, null);
    }

    /**
     * Get ad type description
     * Returns "url" or "deeplink" based on the type of ad content
     */
    public final String getAdType(AdData ad) {
        // Anything that is not a URL is reported as "deeplink", even when the ad has no deeplink.
        return ad.isUrl() ? "url" : "deeplink";
    }

    /**
     * Get ad link
     * If the ad has a deeplink and its link is not blank, resolve it via DeepLinks; otherwise, use the original link directly
     */
    public final String getAdLink(AdData ad) {
        if (ad.isDeeplink()) {
            String link = ad.getLink();
            // Empty or whitespace-only links skip resolution and are returned unchanged by the
            // final return.
            if (link != null && !isBlank(link)) {
                DeepLinks.DeeplinkResolver deepLinks = DeepLinks.INSTANCE;
                String deeplink = ad.getLink();
                return deepLinks.resolveDeepLink(deeplink);
            }
        }
        // Can return null when the ad has no link.
        return ad.getLink();
    }

    // True when the text is empty or consists only of whitespace characters
    private static boolean isBlank(CharSequence text) {
        // An empty string never enters the loop and counts as blank.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Checking both methods means Unicode space characters such as the no-break space,
            // which isWhitespace rejects, also count as blank.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }
}
