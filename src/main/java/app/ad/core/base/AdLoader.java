/*
 * Builds ad tracking records for one ad layer and hands its caller-supplied listener to each
 * network loader. The outer class plugs into the base listener type: createThrottle produces the
 * nested Loader, and getWrapper returns the stored listener after binding it to a loader. Loader
 * turns either a ContentItem or a Record into an AdStatus. Shared fields come from StickerHelper's
 * static values and per-item fields come from the input. setListener must run before getWrapper,
 * which dereferences the field.
 */
package app.ad.core.base;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.config.Unit;
import app.ad.mediation.base.AbstractAdLoader;
import app.ad.mediation.base.LayerOperationListener;
import app.ads.tracking.AdConfig;
import app.cache.entry.ContentItem;
import app.cache.entry.Record;
import app.analytics.dispatch.cache.AdCache;
import app.analytics.dispatch.cache.RewardAdCache;
import app.ads.core.style.AdStyle;
import ad.event.AdStatus;
import ad.event.AdTrackingInfo;
import ad.cache.AdNetworkLoader;

public class AdLoader
        extends LayerOperationListener<Unit, ads.sdk.core.config.LayerOperationListener> {
    /**
     * One listener instance serves every getWrapper call, so each call rebinds this same object to
     * the newest network loader.
     */
    public ads.sdk.core.config.LayerOperationListener listener;

    public AdLoader(Context context, String event, Unit info) {
        super(context, event, info);

    }

    public void setListener(ads.sdk.core.config.LayerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public AbstractAdLoader createThrottle(Context context, Unit info, @NonNull AdTrackingInfo trackingInfo) {
        // A new Loader is built on every call, and the given tracking info is passed straight to
        // it.
        return new Loader(context, info, trackingInfo);
    }

    @Override
    public ads.sdk.core.config.LayerOperationListener getWrapper(AdNetworkLoader adNetworkLoader) {
        // Returns the shared listener itself rather than a copy, so wrappers from earlier calls
        // now point at this loader too.
        listener.setLoader(adNetworkLoader);
        return listener;
    }


    @Override
    public AdStyle getMode() {
        return AdStyle.DEFAULT;
    }


    /**
     * This layer does no setup here, so the tracking info and config are ignored.
     */
    @Override
    public void initAd(AdTrackingInfo trackingInfo, AdConfig adConfig) {
    }


    public static class Loader extends AbstractAdLoader<Unit> {

        public Loader(Context context, Unit info, @NonNull AdTrackingInfo trackingInfo) {
            super(context, info, trackingInfo);
        }

        @Override
        public AdStyle getStyleType() {
            return AdStyle.DEFAULT;
        }

        @Override
        public AdTrackingInfo toInfo(ContentItem adItem) {
            AdTrackingInfo statu = new AdStatus();
            statu.placement = StickerHelper.placement;
            statu.adUnit = StickerHelper.adUnit;
            statu.format = StickerHelper.format;
            statu.title = StickerHelper.title;
            statu.adSize = StickerHelper.adSize;
            statu.tag = StickerHelper.tag;
            // The timeout has a floor of 2000: a value of 500 becomes 2000, while 5000 stays 5000.
            statu.timeoutMillis = Math.max(StickerHelper.timeoutMillis, 2000L);
            statu.config = StickerHelper.config;

            statu.item = adItem.getPlacementId();
            statu.sortKey = adItem.getOrder();
            statu.source = adItem.getNetwork();
            statu.bidTag = adItem.getPostName();
            statu.sortOrder = adItem.getName();
            statu.listener = adItem.getTitle();
            statu.meta = adItem.getMore();
            // Only a status of exactly 0 leaves the entry enabled; 1 or -1 both mark it disabled.
            statu.disabled = adItem.getStatus() != 0;
            statu.style = StickerHelper.style;
            statu.extra = getDefaultStyle();
            statu.cacheTtl = StickerHelper.cacheTtl;
            // Absent key or tag values are stored as null instead of failing.
            statu.setKey(StickerHelper.getKey().orNull());
            statu.setExtra(StickerHelper.getTag().orNull());
            return statu;
        }

        @NonNull
        @Override
        public AdTrackingInfo buildInfo(@NonNull Record mask) {
            AdTrackingInfo statu = new AdStatus();
            statu.placement = StickerHelper.placement;
            statu.adUnit = StickerHelper.adUnit;
            statu.format = StickerHelper.format;
            statu.title = StickerHelper.title;
            statu.adSize = StickerHelper.adSize;
            statu.tag = StickerHelper.tag;
            // Same floor as toInfo, so both paths report a delay of at least 2000.
            statu.timeoutMillis = Math.max(StickerHelper.timeoutMillis, 2000L);
            statu.config = StickerHelper.config;

            // The record path fills only item, sortOrder and listener from its input, so sortKey,
            // source, bidTag, meta and disabled keep whatever AdStatus starts with.
            statu.item = mask.getRawTitle();
            statu.sortOrder = mask.getDescription();
            statu.listener = mask.getKey();
            statu.style = StickerHelper.style;
            statu.extra = getDefaultStyle();
            statu.cacheTtl = StickerHelper.cacheTtl;
            statu.setKey(StickerHelper.getKey().orNull());
            statu.setExtra(StickerHelper.getTag().orNull());
            return statu;
        }

        @Override
        public AdCache<AdNetworkLoader> cache() {
            // Every Loader returns the same singleton cache, so cached loaders are shared across
            // instances.
            return RewardAdCache.getInstance();
        }

        /**
         * This always returns null, so extra is null in both builders.
         */
        public AdStyle getDefaultStyle() {
            return null;
        }
    }
}
