package app.ad.base;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.cache.AdNetworkLoader;
import ad.event.AdTrackingInfo;
import ads.config.AdConfig2;
import ads.config.MediationAdView;
import app.ad.mediation.base.AbstractAdLoader;
import app.ad.mediation.base.LayerOperationListener;
import app.analytics.dispatch.cache.AdCache;
import app.analytics.dispatch.cache.InterstitialAdCache;
import app.ads.core.style.AdStyle;
import app.ads.listeners.AdError2;
import app.ads.tracking.AdConfig;
import app.cache.entry.ContentItem;
import app.cache.entry.Record;

/**
 * The layer request of a full-screen mediation ad (MediationAdView): the view it fills is handed
 * in by load, the loaded network ad becomes the view's ad, and the view's listener is the layer's.
 */
public class RequestLoader extends LayerOperationListener<AdConfig2, MediationAdView> {
    public MediationAdView view;

    public RequestLoader(Context context, String placementId, AdConfig2 config) {
        super(context, placementId, config);
    }

    public void load(MediationAdView view) {
        this.view = view;
        load();
    }

    public boolean isLoading() {
        return isBusy();
    }

    public void show() {
        if (view != null) {
            view.showAd();
        }
    }

    public void refresh() {
        load();
    }

    public void onError(AdError2 listener) {
        setListener(listener);
    }

    @Override
    public MediationAdView getWrapper(AdNetworkLoader loadedAd) {
        if (view == null) {
            return null;
        }
        view.setAppConfig(loadedAd);
        return view;
    }

    @Override
    public AbstractAdLoader createThrottle(Context context, AdConfig2 config, @NonNull AdTrackingInfo adTrackingInfo) {
        return new Loader(context, config, adTrackingInfo);
    }

    @Override
    public void initAd(AdTrackingInfo adTrackingInfo, AdConfig adConfig) {
        adTrackingInfo.placement = adConfig.getPlacement();
    }

    @Override
    public AdStyle getMode() {
        return AdStyle.INTERSTITIAL;
    }

    /**
     * The full-screen layer's sources keep their ads in InterstitialAdCache; each source request
     * carries the layer's placement, unit and timeout.
     */
    public static class Loader extends AbstractAdLoader<AdConfig2> {
        public Loader(Context context, AdConfig2 config, @NonNull AdTrackingInfo adTrackingInfo) {
            super(context, config, adTrackingInfo);
        }

        @Override
        public AdCache<AdNetworkLoader> cache() {
            return InterstitialAdCache.getInstance();
        }

        @Override
        public AdTrackingInfo toInfo(ContentItem contentItem) {
            AdTrackingInfo adTrackingInfo = copyLayer();
            adTrackingInfo.source = contentItem.getNetwork();
            adTrackingInfo.item = contentItem.getPlacementId();
            return adTrackingInfo;
        }

        @NonNull
        @Override
        public AdTrackingInfo buildInfo(@NonNull Record record) {
            AdTrackingInfo adTrackingInfo = copyLayer();
            adTrackingInfo.item = record.getRawTitle();
            adTrackingInfo.sortOrder = record.getDescription();
            return adTrackingInfo;
        }

        public final AdTrackingInfo copyLayer() {
            AdTrackingInfo adTrackingInfo = new AdTrackingInfo();
            adTrackingInfo.placement = this.StickerHelper.placement;
            adTrackingInfo.layerId = this.StickerHelper.layerId;
            adTrackingInfo.adUnit = this.StickerHelper.adUnit;
            adTrackingInfo.timeout = this.StickerHelper.timeout;
            adTrackingInfo.style = this.StickerHelper.style;
            return adTrackingInfo;
        }
    }
}
