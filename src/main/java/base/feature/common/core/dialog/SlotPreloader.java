package base.feature.common.core.dialog;

import app.ad.flow.nativead.NativeAdView;

/**
 * Preloads the native ad of a placement (an id of ads.interstitial.AdPlacementRules, e.g. 94 the
 * first recommendation dialog, 100 the gallery) so that it shows at once when its screen opens.
 */
public final class SlotPreloader {
    private SlotPreloader() {
    }

    public static void preload(int slotId) {
        NativeAdView.requestPlacement(slotId);
    }
}
