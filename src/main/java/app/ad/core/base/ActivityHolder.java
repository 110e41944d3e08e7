package app.ad.core.base;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.config.MediationAdView;
import ads.config.DeepLinkAdInfo;
import app.analytics.dispatch.cache.AdCache;
import app.analytics.dispatch.cache.NativeAdCache;
import app.ad.core.style.AdStyle;
import app.cache.entry.ContentItem;
import app.cache.entry.Record;
import ad.event.AdStatus;
import ad.event.AdTrackingInfo;
import ad.cache.AdNetworkLoader;

/**
 * Hands back a MediationAdView supplied from outside as the rendered ad, tagged with the loader
 * that produced it. Its style is always BANNER.
 */
public class ActivityHolder extends LayerOperationListener<DeepLinkAdInfo, MediationAdView> {
    public MediationAdView mediationAdView;

    public ActivityHolder(Context context, String str, DeepLinkAdInfo deepLinkAdInfo) {
        super(context, str, deepLinkAdInfo);
    }

    /**
     * Must be called before applyFont. Otherwise applyFont dereferences a null field and throws a
     * NullPointerException.
     */
    public void setMediationAdView(MediationAdView mediationAdView2) {
        this.mediationAdView = mediationAdView2;
    }

    @Override
    public MediationAdView applyFont(AdNetworkLoader adNetworkLoader) {
        // Every call returns the same view instance, so each call replaces its source with the
        // latest loader.
        this.mediationAdView.setSource(adNetworkLoader);
        return this.mediationAdView;
    }

    @Override
    public AdStyle getStyle() {
        return AdStyle.BANNER;
    }

    @Override
    public void onAdLoaded(AdTrackingInfo adTrackingInfo, AdNetworkLoader adNetworkLoader) {
    }

    @Override
    public AbstractAdLoader createFetcher(Context context, DeepLinkAdInfo deepLinkAdInfo, @NonNull AdTrackingInfo adTrackingInfo) {
        // Each call builds a new loader bound to the tracking info passed in.
        return new AppConfig(context, deepLinkAdInfo, adTrackingInfo);
    }

    /**
     * Builds one new AdStatus per content item or record. Placement, unit, timeout and key fields
     * come from the loader's tracking info; font fields come from the source.
     */
    public static class AppConfig extends AbstractAdLoader<DeepLinkAdInfo> {
        public AppConfig(Context context, DeepLinkAdInfo deepLinkAdInfo, @NonNull AdTrackingInfo adTrackingInfo) {
            super(context, deepLinkAdInfo, adTrackingInfo);
        }

        @Override
        public AdTrackingInfo createConfigFromItem(ContentItem contentItem) {
            // A new object is made on every call, so configs built from separate items never share
            // state.
            AdTrackingInfo adTrackingInfo = new AdStatus();
            adTrackingInfo.placementId = this.trackingInfo.placementId;
            adTrackingInfo.adUnitId = this.trackingInfo.adUnitId;
            adTrackingInfo.format = this.trackingInfo.format;
            adTrackingInfo.title = this.trackingInfo.title;
            adTrackingInfo.adSize = this.trackingInfo.adSize;
            adTrackingInfo.adTag = this.trackingInfo.adTag;
            // Enforce a minimum timeout of two seconds.
            adTrackingInfo.timeoutMillis = Math.max(this.trackingInfo.timeoutMillis, 2000L);
            adTrackingInfo.adConfig = this.trackingInfo.adConfig;
            adTrackingInfo.adStyle = this.trackingInfo.adStyle;
            adTrackingInfo.fontName = contentItem.getFamily();
            adTrackingInfo.fontWeight = contentItem.getWeight();
            adTrackingInfo.fontFamily = contentItem.getStyle();
            adTrackingInfo.fontSize = contentItem.getSize();
            adTrackingInfo.fontStyle = contentItem.getStyle();
            adTrackingInfo.fontColor = contentItem.getColor();
            adTrackingInfo.fontAlign = contentItem.getAlign();
            adTrackingInfo.fontShadow = contentItem.getShadow();
            adTrackingInfo.style = defaultStyle();
            adTrackingInfo.enabled = true;
            adTrackingInfo.visible = true;
            adTrackingInfo.mode = this.trackingInfo.mode;
            // orNull yields null when a key is absent, so both source and key may end up null.
            adTrackingInfo.setSource((String) this.trackingInfo.getKey().orNull());
            adTrackingInfo.setKey((String) this.trackingInfo.getUnitKey().orNull());
            return adTrackingInfo;
        }

        @Override
        @NonNull
        public AdTrackingInfo createConfigFromMask(@NonNull Record record) {
            // A record supplies only font name, weight and alignment. The other font fields are
            // left unset here.
            AdTrackingInfo adTrackingInfo = new AdStatus();
            adTrackingInfo.placementId = this.trackingInfo.placementId;
            adTrackingInfo.adUnitId = this.trackingInfo.adUnitId;
            adTrackingInfo.format = this.trackingInfo.format;
            adTrackingInfo.title = this.trackingInfo.title;
            adTrackingInfo.adSize = this.trackingInfo.adSize;
            adTrackingInfo.adTag = this.trackingInfo.adTag;
            // Enforce a minimum timeout of two seconds.
            adTrackingInfo.timeoutMillis = Math.max(this.trackingInfo.timeoutMillis, 2000L);
            adTrackingInfo.adConfig = this.trackingInfo.adConfig;
            adTrackingInfo.adStyle = this.trackingInfo.adStyle;
            adTrackingInfo.fontName = record.getFontName();
            adTrackingInfo.fontWeight = record.getFontWeight();
            adTrackingInfo.fontAlign = record.getFontAlign();
            adTrackingInfo.style = defaultStyle();
            adTrackingInfo.enabled = true;
            adTrackingInfo.visible = true;
            adTrackingInfo.mode = this.trackingInfo.mode;
            adTrackingInfo.setSource((String) this.trackingInfo.getKey().orNull());
            adTrackingInfo.setKey((String) this.trackingInfo.getUnitKey().orNull());
            return adTrackingInfo;
        }

        @Override
        public AdCache<AdNetworkLoader> createCache() {
            // The cache comes from getInstance rather than being created per loader.
            return NativeAdCache.getInstance();
        }

        // No style override by default.
        public AdStyle defaultStyle() {
            return null;
        }

        @Override
        public AdStyle getAdStyle() {
            // This matches the holder's getStyle, so both report BANNER.
            return AdStyle.BANNER;
        }
    }
}
