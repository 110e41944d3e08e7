/*
 * Connects a native-ad layer to an AdConfigAdapter configuration. Loaded ads are passed to the
 * registered cache listener, and network loaders' native ads are wrapped in NativeAdWrapper.
 * createThrottle hands each request to the nested AppConfig loader, which works from the
 * interstitial cache singleton. AppConfig builds tracking info for each entry by copying its
 * template info and adding fields from a ContentItem or a Record.
 */
package app.ad.sdk.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.cache.entry.ContentItem;
import app.cache.entry.Record;
import app.analytics.dispatch.cache.AdCache;
import app.analytics.dispatch.cache.InterstitialAdCache;
import ads.config.AdConfigAdapter;
import ads.config.NativeAdWrapper;
import app.ads.tracking.AdConfig;
import ad.event.AdCacheListener;
import ad.event.AdTrackingInfo;
import ads.nativead.holder.NativeAdBridge;
import ad.cache.AdNetworkLoader;
import app.ads.core.style.AdStyle;
import app.ad.mediation.base.AbstractAdLoader;
import app.ad.mediation.base.LayerOperationListener;

/**
 * Fixes the layer's config type to AdConfigAdapter and its produced ad type to NativeAdWrapper;
 * isEnabled adds nothing to the superclass check.
 */
public class AdEventListener extends LayerOperationListener<AdConfigAdapter, NativeAdWrapper> {

    public AdEventListener(Context context, String string, AdConfigAdapter adConfigAdapter) {
        super(context, string, adConfigAdapter);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public AdStyle getMode() {
        // Returns DEFAULT whatever the config holds, the same style AppConfig uses.
        return AdStyle.DEFAULT;
    }

    @Override
    public void onSuccess(NativeAdWrapper nativeAdWrapper, boolean bl) {
        // The listener is read into a local once, so the null check and the call use the same
        // reference; with no listener registered, the success result is dropped.
        AdCacheListener adCacheListener = this.listener;
        if (adCacheListener != null) {
            adCacheListener.onDirtyChanged(nativeAdWrapper, bl);
        }
    }

    @Override
    public AbstractAdLoader<AdConfigAdapter> createThrottle(Context context, AdConfigAdapter adConfigAdapter, @NonNull AdTrackingInfo adTrackingInfo) {
        // A new AppConfig is created on every call, with the given context, config and tracking
        // info; nothing here reuses an earlier loader.
        return new AppConfig(context, adConfigAdapter, adTrackingInfo);
    }

    @Override
    public NativeAdWrapper getWrapper(AdNetworkLoader adNetworkLoader) {
        // Wraps the loader's nativeAd field using this listener's context rather than any context
        // held by the loader.
        return new NativeAdWrapper(this.context, adNetworkLoader.nativeAd);
    }

    @Override
    public void initAd(AdTrackingInfo adTrackingInfo, AdConfig adConfig) {
        // values are taken from this listener's own config, not from the passed one
        adTrackingInfo.supportDeepLink = this.config.isSupportDeepLink();
        adTrackingInfo.priority = this.config.getPriority();
        // The long timeout is narrowed with an int cast, which keeps only the low 32 bits; a value
        // such as 5000 passes through unchanged.
        adTrackingInfo.dirty = (int) this.config.getTimeoutMillis();
        adTrackingInfo.tag = this.config.getPlacementId();
        // The ad type is stored in its String.valueOf form, not as the value returned by the
        // config.
        adTrackingInfo.StickerHelper = String.valueOf(this.config.getAdType());
        adTrackingInfo.count = this.config.getRetryCount();
        adTrackingInfo.callback = this.config.getPlacement();
    }

    /**
     * Every AppConfig instance returns the same InterstitialAdCache singleton from cache(), so
     * loaded ads are shared across instances. The inherited StickerHelper info serves as the
     * template copied into each new tracking info.
     */
    public static class AppConfig extends AbstractAdLoader<AdConfigAdapter> {
        public AppConfig(Context context, AdConfigAdapter adConfigAdapter, @NonNull AdTrackingInfo adTrackingInfo) {
            super(context, adConfigAdapter, adTrackingInfo);
        }

        @Override
        public AdCache<AdNetworkLoader> cache() {
            return InterstitialAdCache.getInstance();
        }

        public AdStyle defaultStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public AdTrackingInfo toInfo(ContentItem contentItem) {
            // A NativeAdBridge is the concrete object returned. Template fields are copied first,
            // and per-item fields from the ContentItem are laid over them.
            AdTrackingInfo adTrackingInfo = new NativeAdBridge();
            adTrackingInfo.placement = this.StickerHelper.placement;
            adTrackingInfo.format = this.StickerHelper.format;
            adTrackingInfo.key = this.StickerHelper.key;
            adTrackingInfo.retryCount = this.StickerHelper.retryCount;
            adTrackingInfo.enabled = this.StickerHelper.enabled;
            adTrackingInfo.supportDeepLink = this.StickerHelper.supportDeepLink;
            adTrackingInfo.priority = this.StickerHelper.priority;
            adTrackingInfo.dirty = this.StickerHelper.dirty;
            // the timeout never goes below 2000
            adTrackingInfo.timeoutMillis = Math.max(this.StickerHelper.timeoutMillis, 2000L);
            // For example, a template timeout of 1500 becomes 2000 in the copy, while 3000 stays
            // 3000.
            adTrackingInfo.style = this.StickerHelper.style;
            adTrackingInfo.defaultStyle = this.StickerHelper.defaultStyle;
            adTrackingInfo.item = contentItem.getPlacementId();
            adTrackingInfo.sortKey = contentItem.getOrder();
            // Any non-zero status marks the entry as disabled: a status of 0 gives false, while 1
            // or -1 gives true.
            adTrackingInfo.disabled = contentItem.getStatus() != 0;
            adTrackingInfo.source = contentItem.getNetwork();
            adTrackingInfo.bidTag = contentItem.getPostName();
            adTrackingInfo.sortOrder = contentItem.getName();
            adTrackingInfo.listener = contentItem.getTitle();
            adTrackingInfo.meta = contentItem.getMore();
            adTrackingInfo.extra = this.defaultStyle();
            adTrackingInfo.cacheAd = this.StickerHelper.cacheAd;
            adTrackingInfo.extra = this.defaultStyle();
            adTrackingInfo.tag = this.StickerHelper.tag;
            adTrackingInfo.StickerHelper = this.StickerHelper.StickerHelper;
            adTrackingInfo.count = this.StickerHelper.count;
            adTrackingInfo.callback = this.StickerHelper.callback;
            adTrackingInfo.flags = this.StickerHelper.flags;
            // These setters run after all the direct field copies. orNull passes null when the
            // template's optional key or tag is absent.
            adTrackingInfo.setKey(this.StickerHelper.getKey().orNull());
            adTrackingInfo.setExtra(this.StickerHelper.getTag().orNull());
            return adTrackingInfo;
        }

        @Override
        public AdStyle getStyleType() {
            return AdStyle.DEFAULT;
        }

        @NonNull
        @Override
        public AdTrackingInfo buildInfo(@NonNull Record record) {
            // Follows the same template copy as toInfo, but the per-item values come from the
            // Record. sortKey, source, bidTag and meta are not assigned here, and neither is
            // disabled.
            AdTrackingInfo adTrackingInfo = new NativeAdBridge();
            adTrackingInfo.placement = this.StickerHelper.placement;
            adTrackingInfo.format = this.StickerHelper.format;
            adTrackingInfo.key = this.StickerHelper.key;
            adTrackingInfo.retryCount = this.StickerHelper.retryCount;
            adTrackingInfo.enabled = this.StickerHelper.enabled;
            adTrackingInfo.supportDeepLink = this.StickerHelper.supportDeepLink;
            adTrackingInfo.priority = this.StickerHelper.priority;
            adTrackingInfo.dirty = this.StickerHelper.dirty;
            // the timeout never goes below 2000
            adTrackingInfo.timeoutMillis = Math.max(this.StickerHelper.timeoutMillis, 2000L);
            adTrackingInfo.style = this.StickerHelper.style;
            adTrackingInfo.defaultStyle = this.StickerHelper.defaultStyle;
            // The item field takes the record's raw title, and sortOrder and listener take its
            // description and key.
            adTrackingInfo.item = record.getRawTitle();
            adTrackingInfo.sortOrder = record.getDescription();
            adTrackingInfo.listener = record.getKey();
            adTrackingInfo.extra = this.defaultStyle();
            adTrackingInfo.cacheAd = this.StickerHelper.cacheAd;
            adTrackingInfo.extra = this.defaultStyle();
            adTrackingInfo.tag = this.StickerHelper.tag;
            adTrackingInfo.StickerHelper = this.StickerHelper.StickerHelper;
            adTrackingInfo.count = this.StickerHelper.count;
            adTrackingInfo.callback = this.StickerHelper.callback;
            adTrackingInfo.flags = this.StickerHelper.flags;
            adTrackingInfo.setKey(this.StickerHelper.getKey().orNull());
            // The optional key and tag from the template are applied last, as in toInfo.
            adTrackingInfo.setExtra(this.StickerHelper.getTag().orNull());
            return adTrackingInfo;
        }
    }

}
