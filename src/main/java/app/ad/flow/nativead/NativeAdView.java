/*
 * Loads native ads into a caller-supplied FrameLayout, renders each one in a layout chosen by
 * ViewType, and swaps old and new views with an out/in animation. The caller constructs the
 * widget, may set listeners, then calls load or loadAd. requestAd sends an AdRequest, and its fill
 * callback passes the wrapper to bindWrapper, which hooks click and impression reporting and then
 * calls showWrapper. showWrapper builds the view and, when the container already holds one, fades
 * the old view out and adds the new one 400 ms later on the main-thread handler. destroy nulls the
 * handler, context and container, which makes isDestroyed report true. Static helpers preload ads
 * per placement and prune the shared AdEventObserver cache.
 */
package app.ad.flow.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ext.core.lib.ads.widget.BaseAdView;
import com.ext.core.lib.ads.widget.sav;

import app.cache.entry.ContentItem;
import ads.config.AdConfigAdapter;
import ads.config.AdRequest;
import ads.config.NativeAdWrapper;
import app.ads.listeners.AdView;
import app.ads.listeners.PhotoAdapter;
import sdk.core.flow.report.AdAnalyticsReporter;
import sdk.core.flow.type.AdType;
import app.ads.core.TextPair;
import app.ad.flow.nativead.tracking.EventTracker;
import ads.interstitial.AdPlacementRules;
import ads.interstitial.PickCloudAdConfig;
import app.ads.util.AdSdkManager;
import ads.nativecard.view.CardBannerTwoView;
import ads.nativecard.view.NativeAdCardView;
import ads.nativecard.view.StickerView;
import app.ads.mediation.card.sdk.view.Unit;

/**
 * Native ad widget.
 * <p>
 * Loads native ads into a container and swaps old and new ad views
 * with an out/in animation.
 */
public class NativeAdView {

    /**
     * Native ad view types with different layouts.
     */
    public enum ViewType {
        SHOT_SMALL, SHOT_NORMAL, SHOT_LARGE, LARGE, SCENES_SHOT_SMALL,
        LARGE2, CARD_A;
    }

    /**
     * Callback for ad lifecycle events.
     */
    public interface AdListener {
        default void onAdClick() {
        }

        void onAdImpression();
        void onAdLoaded();
    }

    public Context context;
    public String adUnitId;
    public ViewType viewType;
    public int placementId;
    public FrameLayout container;

    public AdListener adListener;
    public String configKey;

    // what == 1: reload the ad while visible; what == 2: remove an old ad view
    public Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Returning false lets the message also reach Handler.handleMessage, which the plain
        // Handler leaves empty.
        switch (msg.what) {
            case 1:
                // Each guard keeps a reload from rendering into a hidden container, one whose
                // activity is finishing, or one with a show still pending.
                if (!isDestroyed() && isVisibleOnScreen() && !isPendingShow()) {
                    requestAd();
                }
                break;
            case 2:
                // Removal is skipped once destroyed, because destroy has already cleared the
                // container and set it to null.
                if (msg.obj instanceof View && !isDestroyed()) {
                    container.removeView((View) msg.obj);
                }
                break;
        }
        return false;
    });

    /**
     * Stays true until the first impression, so firstShowListener runs at most once per widget
     * instance.
     */
    public boolean firstShow = true;
    /**
     * Read only when a LARGE2 card is created, to pass to CardBannerTwoView.setCloseGone.
     */
    public boolean closeGone = false;
    /**
     * Cleared the first time loadAd shows the placeholder wrapper, so the placeholder appears only
     * once.
     */
    public boolean pendingLoad = true;
    /**
     * Read only for SHOT_LARGE views, through Unit.setPlaceHolderVisible.
     */
    public boolean placeholderVisible = true;
    public CloseListener closeListener;
    public Runnable firstShowListener;
    /**
     * Only bindWrapper sets this, and nothing here resets it, so it stays true after the first
     * bound ad.
     */
    public boolean adLoaded = false;

    public NativeAdView(@NonNull Context context, int placementId, @NonNull String adUnitId,
                        @NonNull ViewType viewType, @NonNull FrameLayout container) {
        this(context, placementId, adUnitId, viewType, container, false);
    }

    /**
     * configKey is resolved once from the ad unit id. If it is empty, isReadyToLoad returns false
     * and requestAd returns early.
     */
    public NativeAdView(@NonNull Context context, int placementId, @NonNull String adUnitId,
                        @NonNull ViewType viewType, @NonNull FrameLayout container, boolean closeGone) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.viewType = viewType;
        this.placementId = placementId;
        this.container = container;
        this.configKey = AdSdkManager.getInstance().getConfigKey(adUnitId);
        this.closeGone = closeGone;
    }

    /**
     * True only if the placement may show and AdEventObserver already holds an entry under
     * configKey.
     */
    public boolean isReadyToLoad() {
        if (!canShowPlacement() || TextUtils.isEmpty(configKey)) {
            return false;
        } else {
            return AdEventObserver.get(configKey) != null;
        }
    }

    /**
     * The ad listener is installed before showWrapper binds the wrapper to a view. After that the
     * method reports ad_show and notifies onAdLoaded, so onAdLoaded fires even if showWrapper
     * returned early.
     */
    public final void bindWrapper(NativeAdWrapper wrapper) {
        adLoaded = true;
        wrapper.setNativeListener(new AdView() {
            @Override
            public void onAdClicked() {
                // The wrapper's unit id goes into trackEvent's placementId slot, the last argument
                // to logAdEvent.
                trackEvent("ad_click", null, wrapper.getUnitId(), "native");
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onAdImpression() {
                if (adListener != null) {
                    adListener.onAdImpression();
                }
                // adListener.onAdImpression fires on every impression, but firstShowListener runs
                // only on the first.
                if (firstShow) {
                    firstShow = false;
                    if (firstShowListener != null) {
                        firstShowListener.run();
                    }
                }
                trackEvent("ad_impression", null, wrapper.getUnitId(), "native");
            }

            @Override
            public void onAdDismissed() {
                // Nothing to do
            }
        });
        showWrapper(wrapper, placementId);
        trackEvent("ad_show", null, wrapper.getUnitId(), null);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * The native ads cached for placements, as a page's visible period starts.
     */
    public static PlacementCache start() {
        return PlacementCache.INSTANCE;
    }

    public static final class PlacementCache {
        public static final PlacementCache INSTANCE = new PlacementCache();

        /**
         * Drops the cached ads that can no longer be shown, so the placements ask anew.
         */
        public void reset() {
            // removeIf on the values view also removes the map entries. Valid ads are kept.
            // Invalid ones are destroyed unless already destroyed, and null entries are dropped
            // without a destroy call.
            AdEventObserver.cache.values().removeIf(ad -> {
                if (AdEventObserver.isValid(ad)) {
                    return false;
                }
                if (ad != null && !ad.isAdDestroyed()) {
                    ad.destroyAd();
                }
                return true;
            });
        }
    }

    /**
     * Skips the preload when ads are disabled globally or remote config turns the placement off.
     */
    public static final void requestPlacement(int placementId) {
        if (CacheManager.getInstanceSync().isAdsDisabled()) {
            return;
        }
        if (!PickCloudAdConfig.getInstance().isPlacementEnabled(placementId)) {
            return;
        }
        AdEventObserver.load(AdPlacementRules.getAdUnitId(placementId));
    }

    /**
     * Pending messages are cleared first, so a delayed animateIn or what-2 removal cannot run
     * after the container becomes null. Nulling context and container then makes isDestroyed
     * return true.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        closeListener = null;
        firstShowListener = null;
        context = null;
        adUnitId = null;
        viewType = null;
    }

    /**
     * Every type gets a full-width, wrap-content view. SHOT_NORMAL and SCENES_SHOT_SMALL share the
     * sav class. If viewType is null, as after destroy, no branch matches, null is returned and
     * showWrapper stops.
     */
    public final BaseAdView createView() {
        BaseAdView nativeView = null;
        if (viewType == ViewType.SHOT_SMALL) {
            nativeView = new ads.nativecard.view.ClickThrottle(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            nativeView.setLayoutParams(layoutParams);
        } else if (viewType == ViewType.SHOT_LARGE) {
            nativeView = new Unit(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            ((Unit) nativeView).setPlaceHolderVisible(placeholderVisible);
            nativeView.setLayoutParams(layoutParams);
        } else if (viewType == ViewType.SHOT_NORMAL) {
            nativeView = new sav(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            nativeView.setLayoutParams(layoutParams);
        } else if (viewType == ViewType.LARGE) {
            nativeView = new StickerView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            nativeView.setLayoutParams(layoutParams);
        } else if (viewType == ViewType.LARGE2) {
            nativeView = new CardBannerTwoView(context);
            ((CardBannerTwoView) nativeView).setCloseGone(closeGone);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            nativeView.setLayoutParams(layoutParams);
        } else if (viewType == ViewType.SCENES_SHOT_SMALL) {
            nativeView = new sav(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            nativeView.setLayoutParams(layoutParams);
        } else if (viewType == ViewType.CARD_A) {
            nativeView = new NativeAdCardView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            nativeView.setLayoutParams(layoutParams);
        }
        return nativeView;
    }

    /**
     * The empty track key makes loadAd skip the native analytics report.
     */
    public void load() {
        loadAd("");
    }

    public void loadAd(String trackKey) {
        if (CacheManager.getInstanceSync() != null && CacheManager.getInstanceSync().isAdsDisabled()) {
            return;
        }
        if (!canShowPlacement()) {
            return;
        }
        // When remote config enables a placeholder, an empty wrapper is shown before the real
        // request. pendingLoad stays set if context is null, so a later call can retry.
        if (pendingLoad && shouldHideClose()) {
            if (context != null) {
                pendingLoad = false;
                showWrapper(new NativeAdWrapper(context, null), placementId);
            }
        }
        // Clearing pendingShow lets later what-1 handler reloads go ahead.
        pendingShow = false;
        // The report is made only when both keys are set; for example, load() always skips it.
        if (!TextUtils.isEmpty(configKey) && !TextUtils.isEmpty(trackKey)) {
            AdAnalyticsReporter.createNativeReport(trackKey, configKey, "N");
        }
        requestAd();
    }

    /**
     * A placement id of 0 or an empty ad unit id bypasses remote config. For example, placementId
     * 0 gives true whenever ads are enabled.
     */
    public boolean canShowPlacement() {
        if (CacheManager.getInstanceSync().isAdsDisabled()) {
            return false;
        } else {
            return placementId == 0 || TextUtils.isEmpty(adUnitId) || PickCloudAdConfig.getInstance().isPlacementEnabled(placementId);
        }
    }

    /**
     * View.isShown needs the container and all its ancestors visible and attached to a window.
     */
    public final boolean isVisibleOnScreen() {
        return !isDestroyed() && container.isShown();
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * The caller's placementId argument goes last to logAdEvent. Callers pass the filled unit id
     * there, or null.
     */
    public final void trackEvent(String event, String status, String placementId, String adType) {
        EventTracker.logAdEvent("operation_native_ad", null, event, adUnitId, configKey, null,
                adType, null, status, placementId);
    }

    /**
     * Builds one native request with batch size 1 and ad count 40 on the application context.
     * notifyLoadStart starts it, and only then is ad_request reported.
     */
    public final void requestAd() {
        if (TextUtils.isEmpty(configKey)) {
            return;
        }
        SystemClock.uptimeMillis();
        String adUnit = AdSdkManager.getInstance().getAdUnit(adUnitId);
        if (TextUtils.isEmpty(configKey)) {
            return;
        }
        AdConfigAdapter.AdConfigBuilder adConfigBuilder = new AdConfigAdapter.AdConfigBuilder(AdType.NATIVE);
        adConfigBuilder.setBatchSize(1);
        adConfigBuilder.setAdCount(40);
        AdConfigAdapter adConfig = adConfigBuilder.build();
        AdRequest adRequest = new AdRequest(context.getApplicationContext(), configKey, adUnit, adConfig);
        adRequest.onResponse(new PhotoAdapter() {
            @Override
            public void onContentUpdated(@Nullable ContentItem config) {
            }

            @Override
            public void onPairReady(@NonNull TextPair maskParams) {
                // Reports the fill code carried by the pair, or null when no pair is given.
                trackEvent("ad_fill_code", maskParams == null ? null : maskParams.code, null, "native");
            }

            @Override
            public void onPairUpdated(@NonNull TextPair maskParams, @Nullable ContentItem config) {
            }

            @Override
            public void onDirtyChanged(@NonNull NativeAdWrapper wrapper, boolean fromCache) {
                // Each delivered wrapper, from cache or freshly loaded, is bound first and then
                // reported with status 200.
                bindWrapper(wrapper);
                trackEvent("ad_fill_code", "200", wrapper.getUnitId(), "native");
            }
        });
        adRequest.notifyLoadStart();
        trackEvent("ad_request", null, null, "native");
    }


    /**
     * All children but the last are removed at once, and the last one is animated out. For
     * example, with 3 children, removeViews(0, 2) drops indices 0 and 1, and the former index 2
     * becomes child 0.
     */
    public final void removeWithAnimation(ViewGroup container) {
        int childCount = container.getChildCount();
        if (childCount <= 0) {
            return;
        }
        if (childCount > 1) {
            container.removeViews(0, childCount - 1);
        }
        View child = container.getChildAt(0);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.banner_ad_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation2) {
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationEnd(Animation animation2) {
                // The faded view is hidden and its listener detached, but it leaves the container
                // only 200 ms later, through handler message 2.
                if (!isDestroyed()) {
                    child.setAnimation(null);
                    child.setVisibility(View.GONE);
                    animation2.setAnimationListener(null);
                    if (handler != null) {
                        Message msg = handler.obtainMessage(2, child);
                        handler.sendMessageDelayed(msg, 200L);
                    }
                }
            }
        });
        child.startAnimation(animation);
    }

    /**
     * True when remote config enables a native placeholder for this placement; loadAd uses it to
     * decide whether to show an empty wrapper first.
     */
    public boolean shouldHideClose() {
        return PickCloudAdConfig.getInstance().isNativePlaceHolderEnabled(placementId);
    }

    /**
     * Also true after destroy, when context or container is null. A non-activity context whose
     * container is not in an activity counts as alive.
     */
    public final boolean isDestroyed() {
        if (context != null && container != null) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            } else {
                return container.getContext() instanceof Activity ? ((Activity) container.getContext()).isFinishing() : false;
            }
        } else {
            return true;
        }
    }

    /**
     * Runs 400 ms after removeWithAnimation starts fading out the previous view, so the two
     * animations overlap briefly.
     */
    public final void animateIn(View childView) {
        container.addView(childView);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.banner_ad_in);
        childView.startAnimation(animation);
    }

    public final boolean isPendingShow() {
        return pendingShow;
    }

    /**
     * Cleared by loadAd and read by the what-1 handler branch, which skips the reload while it is
     * true.
     */
    public boolean pendingShow;

    /**
     * A destroyed widget or an unknown view type returns before the wrapper is bound.
     */
    public final void showWrapper(NativeAdWrapper wrapper, int placementId) {
        if (isDestroyed()) {
            return;
        }
        BaseAdView nativeView = createView();
        if (nativeView == null) {
            return;
        }
        // closeListener is read when the close happens, so a listener set after the ad is shown is
        // still used.
        nativeView.setOnAdCloseCallback(() -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
        nativeView.bindAd(wrapper, placementId);
        // If a view is already present, it fades out and the new view is added after 400 ms. An
        // empty container gets the new view at once, with no animation.
        if (container.getChildCount() >= 1) {
            removeWithAnimation(container);
            if (handler != null) {
                handler.postDelayed(() -> animateIn(nativeView), 400L);
            }
        } else {
            container.addView(nativeView);
        }
    }

    /**
     * Runs once, on the first impression of an ad in this widget.
     */
    public void setOnFirstShow(Runnable firstShowListener) {
        this.firstShowListener = firstShowListener;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Called from each shown ad view's close callback.
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }
}
