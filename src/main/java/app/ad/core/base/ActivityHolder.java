/*
 * Configures banner ads for an AdConfig2 / MediationAdView pairing by extending
 * LayerOperationListener. The holder keeps one MediationAdView and reports BANNER as its mode.
 * Each createThrottle call builds an AppConfig loader, which turns a ContentItem or a Record into
 * an AdStatus. In that AdStatus, shared settings come from the loader's StickerHelper field, and
 * entry-specific values come from the source. Cached networks are read through NativeAdCache.
 */
package app.ad.core.base;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.config.MediationAdView;
import ads.config.AdConfig2;
import app.analytics.dispatch.cache.AdCache;
import app.analytics.dispatch.cache.NativeAdCache;
import app.ads.core.style.AdStyle;
import app.ads.tracking.AdConfig;
import app.ad.mediation.base.AbstractAdLoader;
import app.ad.mediation.base.LayerOperationListener;
import app.cache.entry.ContentItem;
import app.cache.entry.Record;
import ad.event.AdStatus;
import ad.event.AdTrackingInfo;
import ad.cache.AdNetworkLoader;

public class ActivityHolder extends LayerOperationListener<AdConfig2, MediationAdView> {
    /**
     * The field is public, so code can assign it directly as well as through the setter.
     * getWrapper always returns this same object and never creates a new one.
     */
    public MediationAdView mediationAdView;

    public ActivityHolder(Context context, String str, AdConfig2 deepLinkAdInfo) {
        super(context, str, deepLinkAdInfo);
    }

    /**
     * Must be called before getWrapper. Otherwise getWrapper dereferences a null field and throws a
     * NullPointerException.
     */
    public void setMediationAdView(MediationAdView mediationAdView2) {
        this.mediationAdView = mediationAdView2;
    }

    @Override
    public MediationAdView getWrapper(AdNetworkLoader adNetworkLoader) {
        // Each call hands the new loader to the one shared view before returning it. Callers that
        // use different loaders therefore all receive the same view, configured by the most recent
        // call.
        this.mediationAdView.setAppConfig(adNetworkLoader);
        return this.mediationAdView;
    }

    @Override
    public AdStyle getMode() {
        return AdStyle.BANNER;
    }

    @Override
    public void initAd(AdTrackingInfo adTrackingInfo, AdConfig adConfig) {
    }

    @Override
    public AbstractAdLoader createThrottle(Context context, AdConfig2 deepLinkAdInfo, @NonNull AdTrackingInfo adTrackingInfo) {
        // The three arguments pass straight through unchanged, and a fresh AppConfig is created on
        // every call.
        return new AppConfig(context, deepLinkAdInfo, adTrackingInfo);
    }

    /**
     * Builds one new AdStatus per content item or record. Placement, unit, timeout and key fields
     * come from the loader's tracking info; the source's own fields come from the source.
     */
    public static class AppConfig extends AbstractAdLoader<AdConfig2> {
        public AppConfig(Context context, AdConfig2 deepLinkAdInfo, @NonNull AdTrackingInfo adTrackingInfo) {
            super(context, deepLinkAdInfo, adTrackingInfo);
        }

        @Override
        public AdTrackingInfo toInfo(ContentItem contentItem) {
            AdTrackingInfo adTrackingInfo = new AdStatus();
            adTrackingInfo.placement = this.StickerHelper.placement;
            adTrackingInfo.adUnit = this.StickerHelper.adUnit;
            adTrackingInfo.format = this.StickerHelper.format;
            adTrackingInfo.title = this.StickerHelper.title;
            adTrackingInfo.adSize = this.StickerHelper.adSize;
            adTrackingInfo.tag = this.StickerHelper.tag;
            // Enforce a minimum timeout of two seconds.
            adTrackingInfo.timeoutMillis = Math.max(this.StickerHelper.timeoutMillis, 2000L);
            // For example, a configured timeout of 500 ms becomes 2000 ms, while 3500 ms is kept
            // as is.
            adTrackingInfo.config = this.StickerHelper.config;
            adTrackingInfo.style = this.StickerHelper.style;
            adTrackingInfo.item = contentItem.getPlacementId();
            adTrackingInfo.sortKey = contentItem.getOrder();
            adTrackingInfo.source = contentItem.getNetwork();
            adTrackingInfo.bidTag = contentItem.getPostName();
            adTrackingInfo.sortOrder = contentItem.getName();
            adTrackingInfo.listener = contentItem.getTitle();
            adTrackingInfo.meta = contentItem.getMore();
            // Any nonzero status marks the entry disabled, for example 1 or -1; only 0 leaves it
            // false. The enabled flag below is still set to true in both cases.
            adTrackingInfo.disabled = contentItem.getStatus() != 0;
            // The value comes from defaultStyle rather than being fixed here. A subclass can
            // override that public method to give every built entry a style.
            adTrackingInfo.extra = defaultStyle();
            adTrackingInfo.enabled = true;
            adTrackingInfo.isVisible = true;
            adTrackingInfo.cacheTtl = this.StickerHelper.cacheTtl;
            // When the key or tag is absent, orNull stores null in the entry rather than failing.
            adTrackingInfo.setKey(this.StickerHelper.getKey().orNull());
            adTrackingInfo.setExtra(this.StickerHelper.getTag().orNull());
            return adTrackingInfo;
        }

        @Override
        @NonNull
        public AdTrackingInfo buildInfo(@NonNull Record record) {
            // A record supplies only its title, description and key. The other source fields are
            // left unset here.
            AdTrackingInfo adTrackingInfo = new AdStatus();
            adTrackingInfo.placement = this.StickerHelper.placement;
            adTrackingInfo.adUnit = this.StickerHelper.adUnit;
            adTrackingInfo.format = this.StickerHelper.format;
            adTrackingInfo.title = this.StickerHelper.title;
            adTrackingInfo.adSize = this.StickerHelper.adSize;
            adTrackingInfo.tag = this.StickerHelper.tag;
            // Enforce a minimum timeout of two seconds.
            adTrackingInfo.timeoutMillis = Math.max(this.StickerHelper.timeoutMillis, 2000L);
            adTrackingInfo.config = this.StickerHelper.config;
            adTrackingInfo.style = this.StickerHelper.style;
            // A record's title, description and key fill the same slots that toInfo fills from a
            // content item's placement id, name and title. Code that reads item, sortOrder or
            // listener therefore sees different kinds of values depending on the source.
            adTrackingInfo.item = record.getRawTitle();
            adTrackingInfo.sortOrder = record.getDescription();
            adTrackingInfo.listener = record.getKey();
            adTrackingInfo.extra = defaultStyle();
            adTrackingInfo.enabled = true;
            adTrackingInfo.isVisible = true;
            adTrackingInfo.cacheTtl = this.StickerHelper.cacheTtl;
            adTrackingInfo.setKey(this.StickerHelper.getKey().orNull());
            adTrackingInfo.setExtra(this.StickerHelper.getTag().orNull());
            return adTrackingInfo;
        }

        @Override
        public AdCache<AdNetworkLoader> cache() {
            // Every AppConfig returns whatever NativeAdCache.getInstance yields and keeps no cache
            // of its own.
            return NativeAdCache.getInstance();
        }

        // No style override by default.
        public AdStyle defaultStyle() {
            return null;
        }

        @Override
        public AdStyle getStyleType() {
            // This matches the holder's getMode, so the loader and the holder both report BANNER.
            return AdStyle.BANNER;
        }
    }
}
