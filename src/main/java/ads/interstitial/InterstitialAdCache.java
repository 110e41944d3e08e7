package ads.interstitial;

import android.content.Context;

import ads.config.MediationAdView;
import app.ad.flow.manager.nativead.InterstitialAdLoader;
import app.ad.flow.nativead.CacheManager;

/**
 * The placements' interstitials loaded ahead: InterstitialAdLoader loads a placement's ad into
 * CacheManager, where it is kept under the unit id that AdSdkManager gives the placement's name.
 */
public final class InterstitialAdCache {
    private InterstitialAdCache() {
    }

    public static void preloadAd(Context context, int placementId) {
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.context = context;
        loader.init(placementId, false, false);
    }

    public static MediationAdView getCachedAd(String unitId) {
        return CacheManager.getAd(unitId);
    }
}
