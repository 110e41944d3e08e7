package app.ad.core.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.cache.entry.ContentItem;
import app.ad.core.base.entry.MaskParams;
import app.analytics.dispatch.cache.AdCache;
import app.analytics.dispatch.cache.RewardAdCache;
import app.ad.core.config.Unit;
import app.ads.core.style.AdStyle;
import ad.event.AdStatus;
import ad.event.AdTrackingInfo;
import ad.cache.AdNetworkLoader;

public class AdLoader
        extends LayerOperationListener<Unit, app.ad.core.config.LayerOperationListener> {
    public app.ad.core.config.LayerOperationListener listener;

    public AdLoader(Context context, String event, Unit info) {
        super(context, event, info);

    }

    public void setListener(app.ad.core.config.LayerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public AbstractAdLoader createLoader(Context context, Unit info, @NonNull AdTrackingInfo trackingInfo) {
        return new Loader(context, info, trackingInfo);
    }

    @Override
    public app.ad.core.config.LayerOperationListener attachNetwork(AdNetworkLoader adNetworkLoader) {
        listener.setLoader(adNetworkLoader);
        return listener;
    }


    @Override
    public AdStyle getStyle() {
        return AdStyle.DEFAULT;
    }


    @Override
    public void onAdEvent(AdTrackingInfo trackingInfo, AdNetworkLoader adNetworkLoader) {
    }


    public static class Loader extends AbstractAdLoader<Unit> {

        public Loader(Context context, Unit info, @NonNull AdTrackingInfo trackingInfo) {
            super(context, info, trackingInfo);
        }

        @Override
        public AdStyle getStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public AdTrackingInfo buildTracking(ContentItem adItem) {
            AdTrackingInfo statu = new AdStatus();
            statu.slotId = info.slotId;
            statu.sourceName = info.sourceName;
            statu.type = info.type;
            statu.label = info.label;
            statu.scope = info.scope;
            statu.region = info.region;
            // The delay is floored at 2000, so a unit delay of 500 becomes 2000 while 3000 stays
            // 3000.
            statu.delay = Math.max(info.delay, 2000L);
            statu.listener = info.listener;

            statu.item = adItem.getSlotId();
            statu.extra = adItem.getSourceName();
            statu.keyword = adItem.getKey();
            statu.defaultStyle = info.defaultStyle;
            statu.limit = adItem.getLimit();
            statu.ratio = adItem.getRatio();
            statu.mode = adItem.getMode();
            statu.time = getDefaultStyle();
            statu.flag = info.flag;
            statu.extras = adItem.getSourceName();
            statu.count = adItem.getCount();
            statu.tag = info.tag;
            // An absent tag or extras value is passed on as null rather than skipped.
            statu.setKey(info.getTag().orNull());
            statu.setMode(info.getExtras().orNull());
            return statu;
        }

        @NonNull
        @Override
        public AdTrackingInfo buildWithMask(@NonNull MaskParams mask) {
            AdTrackingInfo statu = new AdStatus();
            statu.slotId = info.slotId;
            statu.sourceName = info.sourceName;
            statu.type = info.type;
            statu.label = info.label;
            statu.scope = info.scope;
            statu.region = info.region;
            // Same floor as buildTracking, so both paths report a delay of at least 2000.
            statu.delay = Math.max(info.delay, 2000L);
            statu.listener = info.listener;

            statu.item = mask.getSlotId();
            statu.defaultStyle = info.defaultStyle;
            statu.limit = mask.getSourceName();
            statu.ratio = mask.getRatio();
            statu.time = getDefaultStyle();

            statu.flag = info.flag;
            statu.tag = info.tag;
            statu.setKey(info.getTag().orNull());
            statu.setMode(info.getExtras().orNull());
            return statu;
        }

        /**
         * All loaders share the RewardAdCache singleton.
         */
        @Override
        public AdCache<AdNetworkLoader> getCache() {
            return RewardAdCache.getInstance();
        }

        /**
         * This always returns null, so time is null in both builders.
         */
        public AdStyle getDefaultStyle() {
            return null;
        }
    }
}
