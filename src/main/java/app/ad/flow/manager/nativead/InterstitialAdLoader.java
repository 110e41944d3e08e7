/*
 * Loads interstitial ads through a mediation view, keeps loaded ones in CacheManager keyed by ad
 * unit id, and later shows a cached ad if placement rules, a per-type show cap and a minimum
 * interval since the last impression all allow it. init starts a load; its callback reaches
 * fillAd, which either shows the ad at once (isForce) or caches it for a later loadAd. Impressions
 * record a count and a timestamp in AdRecordPrefs, which loadAd reads back to enforce the cap and
 * interval. The fields adType, autoShow, context and listener are shared by these paths, and init
 * and loadAd both overwrite autoShow.
 */
package app.ad.flow.manager.nativead;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import bolts.Task;

import ads.config.AdConfig2;
import ads.config.MediationAdView;
import app.ads.core.TextPair;
import app.cache.entry.ContentItem;
import sdk.core.flow.type.AdType;
import app.ads.listeners.AdEventListener2;
import app.ads.listeners.AdError2;
import sdk.core.flow.report.AdAnalyticsReporter;

import app.ui.base.ContextHolder;
import ads.interstitial.AdPlacementRules;
import app.ad.flow.nativead.CacheManager;
import app.ads.callback.NativeAdListener;
import ad.frequency.AdRecordPrefs;
import ad.frequency.NadConfigProp;
import app.ads.util.AdSdkManager;

public class InterstitialAdLoader {
    public String adName;
    public int adType;
    /**
     * Gates every listener callback in this class: with autoShow false the listener is never told
     * about loads, errors, impressions or closes.
     */
    public boolean autoShow = false;

    public Context context;
    public NativeAdListener listener;

    public InterstitialAdLoader() {
        // Taken once at construction; loadAd falls back to it when its own context argument is
        // null.
        context = ContextHolder.getContext();
    }

    /**
     * These static accessors read instance fields; the anonymous callbacks in init and fillAd call
     * isAutoShow and getAdType.
     */
    public static boolean isAutoShow(InterstitialAdLoader loader) {
        return loader.autoShow;
    }

    public static NativeAdListener getListener(InterstitialAdLoader loader) {
        return loader.listener;
    }

    public static void clearCache(Context ctx, int adType) {
        CacheManager.clear(ctx, adType);
    }

    public static int getAdType(InterstitialAdLoader loader) {
        return loader.adType;
    }

    public static Context getContext(InterstitialAdLoader loader) {
        return loader.context;
    }

    /**
     * An adType of 0 means reuse the type stored by init, so init should run first when passing 0.
     */
    public void loadAd(String parentId, Context ctx, int adType, final boolean autoShow) {
        this.autoShow = autoShow;
        if (ctx == null) {
            ctx = context;
        }
        if (adType == 0) {
            adType = this.adType;
        }
        if (ctx == null) {
            return;
        }

        NadConfigProp configProp = NadConfigProp.getInstance();
        // When the placement rules refuse, the listener gets onAdError (only with autoShow) and
        // nothing is shown.
        if (!AdPlacementRules.shouldShowAd(ctx, adType)) {
            if (listener != null && autoShow) {
                TextPair error = new TextPair(
                        "1002",
                        "Network is unavailable");
                listener.onAdError();
            }
            return;
        }

        final Context finalCtx = ctx;

        int maxRequests = configProp.getShowMaxNum(adType);
        // A configured maximum of 0 turns this ad type off entirely.
        if (maxRequests == 0) {
            return;
        }
        int currentCount = AdRecordPrefs.getShownCount(context, adType + AdRecordPrefs.keyAdCount);
        // Example: with a maximum of 3 and a stored count of 3, nothing is shown.
        if (currentCount >= maxRequests) {
            return;
        }
        long lastTime = AdRecordPrefs.getLongPref(finalCtx, adType + AdRecordPrefs.keyAdLastTime, 0L);
        long interval = NadConfigProp.getInstance().getRequestInterval(adType);
        // The absolute gap is used, so a stored time later than now still counts as recent.
        // Example: interval 30000 ms, last impression 10000 ms ago, so the call returns.
        if (Math.abs(System.currentTimeMillis() - lastTime) < interval) {
            return;
        }

        String name = getAdName(adType);
        final String unitId = AdSdkManager.getInstance().getAdUnit(name);

        final MediationAdView cachedAd = CacheManager.getAd(unitId);
        // The shorter loadAd overload passes an empty parentId, so it never creates this report.
        if (!TextUtils.isEmpty(parentId)) {
            AdAnalyticsReporter.createNativeReport(parentId, unitId, "I");
        }
        // Only an ad that CacheManager reports as ready is shown; otherwise the else branch logs
        // why and the listener hears nothing.
        if (CacheManager.isReady(cachedAd)) {
            final int shownType = adType;
            cachedAd.setEventListener(
                    new AdEventListener2() {

                        @Override
                        public void onAdImpression() {
                            // Stores both the shown count and the time of the impression, the two
                            // values the cap and interval checks above read.
                            AdRecordPrefs.recordAdShownAt(finalCtx, shownType + AdRecordPrefs.keyAdCount,
                                    shownType + AdRecordPrefs.keyAdLastTime);

                            if (listener != null && autoShow) {
                                listener.onAdShown();
                                listener.onAdReady(cachedAd);
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (listener != null && autoShow) {
                                listener.onAdClosed();
                            }
                            // The listener is detached and the ad destroyed once dismissed, so one
                            // cached ad is shown at most once.
                            cachedAd.setEventListener(null);
                            cachedAd.destroy();
                        }

                        @Override
                        public void onAdClicked() {}
                    });

            // Showing must happen on the UI thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cachedAd.show();
            } else {
                // Posts the show to the UI thread executor and returns without waiting, so the
                // lines below can run before the ad appears.
                Task.call(
                        new Callable<Void>() {
                            @Override
                            public Void call() {
                                cachedAd.show();
                                return null;
                            }
                        },
                        Task.UI_THREAD_EXECUTOR);
            }

            AdEventLogger.getInstance().logEvent(String.valueOf(adType), "cache_show", null, null);

            // Removed right after the show is requested, so the next loadAd finds nothing here
            // until init caches a new ad.
            CacheManager.removeAd(unitId);
        } else {
            // The checks run in this order and only the first matching reason is logged; if none
            // match, nothing is logged.
            if (cachedAd == null) {
                AdEventLogger.getInstance().logEvent(String.valueOf(adType), "cache_empty", null, null);
            } else if (cachedAd.isExpired()) {
                AdEventLogger.getInstance()
                        .logEvent(String.valueOf(adType), "cache_expired", null, null);
            } else if (cachedAd.isDisplayed()) {
                AdEventLogger.getInstance()
                        .logEvent(String.valueOf(adType), "cache_impressed", null, null);
            } else if (cachedAd.isDestroyed()) {
                AdEventLogger.getInstance()
                        .logEvent(String.valueOf(adType), "cache_destroyed", null, null);
            }
        }
    }

    /**
     * Stores adType, its ad name and autoShow on the instance, which loadAd reuses when given type
     * 0.
     */
    public void init(final int adType, final boolean isForce, final boolean autoShow) {
        this.adType = adType;
        adName = getAdName(adType);
        this.autoShow = autoShow;
        final String unitId = AdSdkManager.getInstance().getAdUnit(adName);
        // This local adName is the config key and hides the field of the same name for the rest of
        // the method.
        final String adName = AdSdkManager.getInstance().getConfigKey(this.adName);
        // With no unit id configured the method returns without any callback.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (!AdPlacementRules.shouldShowAd(context, this.adType)) {
            if (listener != null && autoShow) {
                TextPair error = new TextPair(
                        "1002",
                        "Network is unavailable");
                listener.onAdError();
            }
            return;
        }

        // A ready cached ad makes the load unnecessary; the listener is told it is loaded.
        boolean isCached = isNativeCached(this.adType);
        if (isCached) {
            AdEventLogger.getInstance().logEvent(String.valueOf(adType), "use_cache", null, null);
            if (listener != null && autoShow) {
                listener.onAdLoaded();
            }
            return;
        }

        final AdConfig2.Settings2 settings = new AdConfig2.Settings2(AdType.DEFAULT);
        settings.setEnabled(true);
        AdConfig2 adInfo = settings.toInfo();

        MediationAdView ad =
                new MediationAdView(context.getApplicationContext(), unitId, adName, adInfo);
        ad.notifyError(
                new AdError2() {
                    @Override
                    public void onDirtyChanged(@NonNull MediationAdView ad, boolean isCached) {
                        // The ad type is read from the field when the callback fires, not from the
                        // init argument, and the unit id becomes the cache key in fillAd.
                        showAd(InterstitialAdLoader.this, getAdType(InterstitialAdLoader.this), unitId, ad, isForce);
                    }

                    @Override
                    public void onContentUpdated(ContentItem adItem) {}

                    @Override
                    public void onPairUpdated(@NonNull TextPair error, ContentItem adItem) {
                        // A load error reaches the listener as onAdError only with autoShow set.
                        if (listener != null && autoShow) {
                            listener.onAdError();
                        }
                    }
                });
        ad.load();

        // Counted when the load starts, whether or not it later succeeds.
        AdRecordPrefs.recordAdShown(context, adType + AdRecordPrefs.keyAdLoadCount);
    }

    public boolean isNativeCached(final int adType) {
        String name = getAdName(adType);
        String unitId = AdSdkManager.getInstance().getAdUnit(name);
        return CacheManager.isReady(CacheManager.getAd(unitId));
    }

    public static void showAd(
            InterstitialAdLoader self, final int adType, final String name, MediationAdView ad, boolean isForce) {
        self.fillAd(adType, name, ad, isForce);
    }

    /**
     * Also reached through showAd from the load callback in init; a null ad is handled like a
     * refused placement.
     */
    public final void fillAd(
            final int adType, final String name, final MediationAdView ad, boolean isForce) {
        if (ad == null) {
            if (listener != null && autoShow) {
                TextPair error = new TextPair(
                        "1002",
                        "Network is unavailable");
                listener.onAdError();
            }
            return;
        }
        // With isForce the ad is shown at once, without the cap and interval checks that loadAd
        // applies.
        if (isForce) {
            AdEventLogger.getInstance()
                    .logEvent(
                            String.valueOf(adType),
                            "impress_time_get_form_mk6_show_success",
                            null,
                            null);

            ad.setEventListener(
                    new AdEventListener2() {
                        @Override
                        public void onAdImpression() {
                            // record impression
                            AdRecordPrefs.recordAdShownAt(context, adType + AdRecordPrefs.keyAdCount,
                                    adType + AdRecordPrefs.keyAdLastTime);

                            if (listener != null && isAutoShow(InterstitialAdLoader.this)) {
                                listener.onAdShown();
                                listener.onAdReady(ad);
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (listener != null && isAutoShow(InterstitialAdLoader.this)) {
                                listener.onAdClosed();
                            }
                            ad.setEventListener(null);
                            ad.destroy();
                        }

                        @Override
                        public void onAdClicked() {}
                    });

            ad.show();
        } else {
            // Keyed by the unit id passed in from init, the same key loadAd and isNativeCached
            // look up.
            CacheManager.putAd(name, ad);
            if (listener != null && autoShow) {
                listener.onAdLoaded();
            }
        }
    }

    public final String getAdName(int adType) {
        // Type 24 uses a dedicated placement name
        if (adType != 24) {
            // Every other type takes its name from AdPlacementRules.
            return AdPlacementRules.getAdUnitId(adType);
        }
        return "PICKU2_RewardBackup_Inter_VC49";
    }

    public void loadAd(Context ctx, int adType, boolean showAd) {
        // Passes an empty parentId, so no analytics report is created.
        loadAd("", ctx, adType, showAd);
    }

    public void setListener(NativeAdListener listener) {
        // May be null; every callback site checks for null before use.
        this.listener = listener;
    }
}
