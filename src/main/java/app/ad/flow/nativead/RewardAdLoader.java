/*
 * Loads and shows reward video ads. A process-wide map holds loaded ads keyed by ad unit id, and a
 * set holds the ad unit ids with a preload in flight, so a preloaded ad can be shown later without
 * a new request. The static methods preloadAd, tryShowCached and showAd work only on that shared
 * state. An instance's load checks the map first and otherwise requests an ad; either way the ad
 * goes to bindAd, which attaches event handling and shows it. Each instance tracks the ad it shows
 * and two flags, dismissed and rewardEarned, and reports the reward only once both are set.
 */
package app.ad.flow.nativead;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sdk.core.flow.type.AdType;
import sdk.core.flow.listener.RewardLoadListener;
import sdk.core.flow.listener.AdEventListener;
import sdk.core.flow.listener.AdLoadCallback;
import app.ads.core.TextPair;
import app.cache.entry.ContentItem;
import app.core.network.info.NetworkUtils;
import ads.config.TypeInfo;
import sdk.core.flow.ad.AdInstance;
import sdk.core.flow.ad.AdLoader;
import sdk.core.flow.stats.AdShowRecorder;
import app.ad.flow.nativead.tracking.EventTracker;
import app.ad.flow.nativead.reward.config.AppConfig;
import app.payment.config.RemoteConfig;
import ad.frequency.AdRecordPrefs;
import app.ui.base.ContextHolder;

/**
 * Reusable scaffold for reward (激励视频) ad loading.
 * Supports preload + cache for instant show.
 *
 * <pre>
 * // === 预加载（加载到内存后中断，下次直接展示）===
 * RewardAdLoader.preloadAd("target_level");
 *
 * // === 加载后直接展示（先查缓存，没有才网络请求）===
 * rewardLoader.load(getClass().getSimpleName(), "target_level");
 *
 * // === 释放实例（不销毁缓存）===
 * rewardLoader.destroy();
 * </pre>
 */
public class RewardAdLoader {

    /**
     * Receives load and playback events from one loader instance; only onAdClicked has a default
     * body, so implementors must supply the other seven methods.
     */
    public interface BaseFragment {
        void onAdClosed();

        void onAdImpression();

        /**
         * Called by bindAd just before it shows an ad, whether the ad came from the cache or the
         * network.
         */
        void onAdLoaded();

        void onAdReady(AdInstance ad);

        /**
         * Fires from maybeNotifyClosed only once both dismissed and rewardEarned are true for the
         * current load.
         */
        void onRewardGranted();

        void onLoadFailed(TextPair error);

        /**
         * Used for the offline case, with code "1002", whereas onLoadFailed carries the ad
         * request's own error.
         */
        void onError(TextPair error);

        /** The shown ad was clicked; nothing by default. */
        default void onAdClicked() {
        }
    }

    /**
     * Null means detached: events are still logged but not forwarded, and an ad that finishes
     * loading goes to adCache instead of being shown; bindAd calls it without a null check, so it
     * must be set before bindAd runs.
     */
    public BaseFragment callback;
    public AdInstance currentAd;
    /**
     * Both flags are set by the ad listener in bindAd and cleared by resetState at the start of
     * every load.
     */
    public boolean dismissed;
    public boolean rewardEarned;

    /**
     * Shared by all instances and keyed by ad unit id; a plain HashMap and HashSet with no
     * locking.
     */
    public static final Map<String, AdInstance> adCache = new HashMap<>();
    /**
     * Only preloadAd adds keys here; instance loads do not, so they are not deduplicated against
     * preloads.
     */
    public static final Set<String> loadingKeys = new HashSet<>();
    /**
     * tryShowCached clears every pending message on this handler before posting, so if several
     * shows are queued only the latest runs.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    // ======================== Static Cache API ========================

    public static boolean isAvailable(AdInstance ad) {
        // Null-safe; an ad counts as available only when it has finished loading and is neither
        // destroyed nor expired.
        return ad != null && !ad.isLoading() && !ad.isDestroyed() && !ad.isExpired();
    }

    /**
     * Static accessors from here to bindLoadedAd take the loader explicitly; the two setters
     * return the value they store.
     */
    public static boolean setDismissed(RewardAdLoader loader, boolean z) {
        loader.dismissed = z;
        return z;
    }

    public static boolean setRewardEarned(RewardAdLoader loader, boolean z) {
        loader.rewardEarned = z;
        return z;
    }

    /**
     * Called after both the dismiss and the reward events, so onRewardGranted fires on whichever
     * of the two arrives second.
     */
    public static void dismissAd(RewardAdLoader loader) {
        loader.maybeNotifyClosed();
    }

    public static BaseFragment getCallback(RewardAdLoader loader) {
        return loader.callback;
    }

    public static Map getAdCache() {
        return adCache;
    }

    public static Set getLoadingKeys() {
        return loadingKeys;
    }

    public static void bindLoadedAd(RewardAdLoader loader, AdInstance ad, String positionId, String adUnitId) {
        loader.bindAd(ad, positionId, adUnitId);
    }

    /**
     * 尝试从缓存展示，不发起任何网络请求。
     * @return true=已缓存并已展示, false=无缓存、正在加载或广告已关闭
     */
    public static Boolean tryShowCached(@NonNull String pageName, @NonNull String pageId, AdEventListener listener) {
        // The ad unit comes from pageId; pageName is used only for tracking. Each outcome logs one
        // ad_pv result: skip when ads are disabled, success on a hit, timeout while a preload is
        // running, failed otherwise.
        String adUnitId = AppConfig.getInstance().getAdUnitId(pageId);
        if (CacheManager.getInstanceSync().isAdsDisabled()) {
            EventTracker.trackPageView("ad_pv", pageName, null, null, adUnitId, "skip");
            return false;
        }
        AdInstance cached = adCache.get(adUnitId);
        if (isAvailable(cached)) {
            EventTracker.trackPageView("ad_pv", pageName, null, null, adUnitId, "success");
            // The listener is attached before show is posted, and the shown ad stays in adCache.
            cached.setListener(listener);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(cached::show);
            return true;
        }
        if (loadingKeys.contains(adUnitId)) {
            EventTracker.trackPageView("ad_pv", pageName, null, null, adUnitId, "timeout");
        } else {
            EventTracker.trackPageView("ad_pv", pageName, null, null, adUnitId, "failed");
        }
        return false;
    }

    /** Shows the reward ad cached for positionId; with none cached, starts loading one. */
    public static void showAd(@NonNull String positionId) {
        // positionId serves as both page name and page id. On a miss, preloadAd returns early if a
        // load is already in flight, so repeated calls do not stack requests.
        if (!tryShowCached(positionId, positionId, null)) {
            preloadAd(positionId);
        }
    }

    /**
     * 预加载激励视频广告（只加载，不展示）。下次 load 直接展示。
     */
    public static void preloadAd(@NonNull String positionId) {
        if (CacheManager.getInstanceSync().isAdsDisabled()) return;
        final String adUnitId = AppConfig.getInstance().getAdUnitId(positionId);
        String cacheKey = AppConfig.getInstance().getCacheKey(positionId);
        if (TextUtils.isEmpty(adUnitId)) return;
        AdInstance existing = adCache.get(adUnitId);
        // An entry that exists but is unusable is dropped, so the new load can replace it.
        if (existing != null) {
            if (isAvailable(existing)) return;
            adCache.remove(adUnitId);
        }
        if (loadingKeys.contains(adUnitId)) return;
        loadingKeys.add(adUnitId);

        AdLoader.Builder builder = new AdLoader.Builder(AdType.REWARD);
        builder.setCacheable(true);
        AdLoader loader = builder.build();

        AdInstance ad = new AdInstance(ContextHolder.getContext(), adUnitId, cacheKey, loader);
        ad.load(new AdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdInstance loadedAd, boolean fromCache) {
                // The key is removed on both success and failure, so a failed load does not block
                // later preloads.
                loadingKeys.remove(adUnitId);
                adCache.put(adUnitId, loadedAd);
            }

            @Override
            public void onAdFailed(@NonNull TextPair error, @Nullable ContentItem reason) {
                loadingKeys.remove(adUnitId);
            }

            @Override
            public void onContentReady(@Nullable ContentItem item) {
            }
        });
        ad.start();
    }

    // ======================== Instance ========================

    public void load(String pageName, @NonNull String positionId) {
        final String adUnitId = AppConfig.getInstance().getAdUnitId(positionId);
        String cacheKey = AppConfig.getInstance().getCacheKey(positionId);
        // The request is logged before any check, so offline attempts and attempts with an empty
        // unit id are counted too.
        EventTracker.logAdRequest("operation_reward_ad", null, "ad_request", positionId, adUnitId, null, "reward", null);
        // Clears the flags left by a previous ad, so a new reward needs fresh dismiss and reward
        // events.
        resetState();
        if (!CacheManager.getInstanceSync().isAdsDisabled() && !TextUtils.isEmpty(pageName)) {
            // Recorded as shown with "R" when the request is made, before any ad is displayed.
            AdShowRecorder.recordAdShown(pageName, adUnitId, "R");
        }

        // Check cache first
        AdInstance cached = adCache.get(adUnitId);
        if (isAvailable(cached)) {
            // A cache hit with no callback returns without showing, and the ad stays cached.
            if (callback == null) return;
            bindAd(cached, positionId, adUnitId);
            return;
        }

        // Network check
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            // The callback gets code "1002" while the tracked fill code is "4004". This check
            // comes before the empty unit id check, which returns silently with no callback.
            if (callback != null) callback.onError(new TextPair("1002", "Network is unavailable"));
            EventTracker.logAdFailed("operation_reward_ad", null, "ad_fill_code", positionId, adUnitId, null, "reward", null, "4004");
            return;
        }

        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(AdType.REWARD);
        builder.setCacheable(true);
        AdLoader loader = builder.build();

        AdInstance ad = new AdInstance(ContextHolder.getContext(), adUnitId, cacheKey, loader);
        ad.load(new RewardLoadListener() {
            @Override
            public void onAdLoaded(@NonNull AdInstance loadedAd, boolean fromCache) {
                // The callback was cleared while loading (by reset or destroy), so the ad is kept
                // for a later show instead of being discarded.
                if (callback == null) {
                    adCache.put(adUnitId, loadedAd);
                    return;
                }
                EventTracker.logAdEvent("operation_reward_ad", null, "ad_fill_code", positionId, adUnitId, null, "reward", null, "200", loadedAd.getEcpm());
                bindAd(loadedAd, positionId, adUnitId);
            }

            @Override
            public void onLoadFailed(@NonNull TextPair error) {
                if (callback != null) callback.onLoadFailed(error);
                EventTracker.logAdFailed("operation_reward_ad", null, "ad_fill_code", positionId, adUnitId, null, "reward", null, error.code);
            }

            @Override
            public void onContentReady(@Nullable ContentItem item) {
            }

            @Override
            public void onAdFailed(@NonNull TextPair error, @Nullable ContentItem reason) {
            }
        });
        ad.start();
    }

    public final void bindAd(AdInstance ad, String positionId, String adUnitId) {
        callback.onAdLoaded();
        // The previous ad is released only if it is a different object, so rebinding the same ad
        // does not release it.
        if (currentAd != ad) clearCurrentAd();
        currentAd = ad;
        ad.setListener(new AdEventListener() {
            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onAdImpression();
                    // onAdReady is delivered at impression, not when loading finishes.
                    callback.onAdReady(ad);
                }
                EventTracker.logAdEvent("operation_reward_ad", null, "ad_impression", positionId, adUnitId, null, "reward", null, null, ad.getEcpm());
            }

            @Override
            public void onAdClicked() {
                if (callback != null) callback.onAdClicked();
                EventTracker.logAdEvent("operation_reward_ad", null, "ad_click", positionId, adUnitId, null, "reward", null, null, ad.getEcpm());
            }

            @Override
            public void onAdDismissed() {
                if (callback != null) callback.onAdClosed();
                // Example: reward first sets rewardEarned, but maybeNotifyClosed does nothing
                // because dismissed is false; the later dismiss sets dismissed, and this call then
                // fires onRewardGranted.
                dismissed = true;
                dismissAd(RewardAdLoader.this);
                EventTracker.logAdEvent("operation_reward_ad", null, "ad_close", positionId, adUnitId, null, "reward", null, null, ad.getEcpm());
            }

            @Override
            public void onAdRewarded(TypeInfo rewardItem) {
                // The shown total grows by a remotely configured count, not by one.
                final int count = RemoteConfig.getMinItems();
                AdRecordPrefs.addShownTotal(ContextHolder.getContext(), count);
                rewardEarned = true;
                dismissAd(RewardAdLoader.this);
                EventTracker.logAdEvent("operation_reward_ad", null, "ad_reward", positionId, adUnitId, null, "reward", null, null, ad.getEcpm());
            }
        });
        ad.show();
    }

    /**
     * The reset comes first, so no further events reach the callback; pageName is also used as the
     * position id to look up the unit for tracking.
     */
    public void onBackPressed(String pageName) {
        reset();
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        EventTracker.logBackPressed("operation_reward_ad", null, "ad_onbackpressed", pageName, AppConfig.getInstance().getAdUnitId(pageName), null, "reward");
    }

    /**
     * Unlike destroy, reset also clears the dismissed and rewardEarned flags.
     */
    public void reset() {
        callback = null;
        clearCurrentAd();
        resetState();
    }

    public final void maybeNotifyClosed() {
        if (dismissed && rewardEarned && callback != null) {
            callback.onRewardGranted();
        }
    }

    public void destroy() {
        callback = null;
        clearCurrentAd();
    }

    /**
     * A second call finds currentAd null and does nothing.
     */
    public final void clearCurrentAd() {
        if (currentAd != null) {
            currentAd.setListener(null);
            currentAd.release();
            currentAd = null;
        }
    }

    public void setCallback(BaseFragment callback) {
        this.callback = callback;
    }

    public final void resetState() {
        dismissed = false;
        rewardEarned = false;
    }
}
