package app.ad.flow.nativead;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ad.frequency.AdRecordPrefs;
import ads.config.TypeInfo;
import ads.interstitial.AdPlacementRules;
import app.ads.core.TextPair;
import app.cache.entry.ContentItem;
import sdk.core.flow.ad.AdInstance;
import sdk.core.flow.ad.AdLoader;
import sdk.core.flow.listener.AdEventListener;
import sdk.core.flow.listener.AdLoadCallback;
import sdk.core.flow.type.AdType;

/**
 * Interstitial ads at fixed points of the app (placement ids of AdPlacementRules, e.g. 107 from
 * the splash to the home page, 110 when leaving a page). AdPlacementRules decides whether the
 * placement may show now; an ad that made an impression records the time that its interval is
 * measured from.
 */
public final class AppNotifier {

    /** Hears the events of the ad this notifier showed. */
    public interface Callback {
        void onAdShown();

        void onAdClicked();

        void onAdDismissed();
    }

    /** Loaded interstitials by ad unit, kept until shown. */
    static final Map<String, AdInstance> cache = new HashMap<>();

    @Nullable
    public Callback callback;

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    /** Loads the placement's ad and shows it once it is loaded, if the placement may show now. */
    public static void show(Context context, int placementId) {
        if (context == null) {
            return;
        }
        new AppNotifier().show(context, placementId, true);
    }

    /** Whether the placement has an ad loaded ahead (notifyStatus) that may show now. */
    public static boolean isReady(Context context, int placementId) {
        return context != null && AdPlacementRules.shouldShowAd(context, placementId)
                && isUsable(cache.get(AdPlacementRules.getAdUnitId(placementId)));
    }

    /** Loads the placement's ad ahead, so that a later show has it at once. */
    public static void notifyStatus(Context context, int placementId) {
        if (context == null || !AdPlacementRules.shouldShowAd(context, placementId)) {
            return;
        }
        String unitId = AdPlacementRules.getAdUnitId(placementId);
        AdInstance cached = cache.get(unitId);
        if (cached != null && (cached.isLoading() || isUsable(cached))) {
            return;
        }
        AdInstance ad = newAd(context, unitId);
        cache.put(unitId, ad);
        ad.load(new AdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdInstance loadedAd, boolean fromCache) {
            }

            @Override
            public void onAdFailed(@NonNull TextPair error, @Nullable ContentItem reason) {
                cache.remove(unitId);
            }

            @Override
            public void onContentReady(@Nullable ContentItem item) {
            }
        });
        ad.start();
    }

    /**
     * Shows the placement's preloaded ad; with loadIfMissing and no preloaded ad, loads one and
     * shows it when it arrives. Nothing shows when the placement may not show now.
     */
    public void show(Context context, int placementId, boolean loadIfMissing) {
        if (context == null || !AdPlacementRules.shouldShowAd(context, placementId)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String unitId = AdPlacementRules.getAdUnitId(placementId);
        AdInstance cached = cache.get(unitId);
        if (isUsable(cached)) {
            cache.remove(unitId);
            showAd(appContext, placementId, cached);
            return;
        }
        if (!loadIfMissing) {
            return;
        }
        AdInstance ad = newAd(appContext, unitId);
        ad.load(new AdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdInstance loadedAd, boolean fromCache) {
                showAd(appContext, placementId, loadedAd);
            }

            @Override
            public void onAdFailed(@NonNull TextPair error, @Nullable ContentItem reason) {
            }

            @Override
            public void onContentReady(@Nullable ContentItem item) {
            }
        });
        ad.start();
    }

    void showAd(Context context, int placementId, AdInstance ad) {
        ad.setListener(new AdEventListener() {
            @Override
            public void onAdImpression() {
                AdRecordPrefs.saveTime(context, placementId + AdRecordPrefs.keyAdLastTime);
                if (callback != null) {
                    callback.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                ad.release();
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }

            @Override
            public void onAdRewarded(TypeInfo rewardItem) {
            }
        });
        ad.show();
    }

    static boolean isUsable(AdInstance ad) {
        return ad != null && ad.loaded && !ad.isDestroyed() && !ad.isExpired();
    }

    static AdInstance newAd(Context context, String unitId) {
        AdLoader loader = new AdLoader.Builder(AdType.INTERSTITIAL).setCacheable(true).build();
        return new AdInstance(context, unitId, "inter_" + unitId, loader);
    }
}
