package app.ad.mediation.base;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import ad.cache.AdNetworkLoader;
import ad.event.AdTrackingInfo;
import app.analytics.dispatch.cache.AdCache;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.ads.tracking.AdConfig;
import app.cache.entry.CacheEntry;
import app.cache.entry.ContentItem;
import app.cache.entry.Record;

/**
 * The source loader of one layer: while a strategy is being worked through it is locked; an ad
 * the layer already holds in its cache answers at once, otherwise the strategy's sources are
 * tried and, when none of them gives an ad, the layer hears no fill.
 */
public abstract class AbstractAdLoader<C extends AdConfig> {
    public final Context context;
    public final C config;
    @NonNull
    public final AdTrackingInfo StickerHelper;
    public boolean locked;
    public boolean released;
    public CacheEntry strategy;
    public ThrottleListener listener;

    public AbstractAdLoader(Context context, C config, @NonNull AdTrackingInfo adTrackingInfo) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.StickerHelper = adTrackingInfo;
    }

    public abstract AdCache<AdNetworkLoader> cache();

    public abstract AdTrackingInfo toInfo(ContentItem contentItem);

    @NonNull
    public abstract AdTrackingInfo buildInfo(@NonNull Record record);

    public AdStyle getStyleType() {
        return AdStyle.DEFAULT;
    }

    public boolean isLocked() {
        return locked;
    }

    public void check(ThrottleListener throttleListener) {
        this.listener = throttleListener;
    }

    /**
     * Works through the strategy the layer got: the cached ad of this layer first, then each
     * source of the strategy.
     */
    public void update(CacheEntry strategy, boolean released) {
        this.strategy = strategy;
        this.released = released;
        ThrottleListener throttleListener = this.listener;
        if (throttleListener == null) {
            return;
        }
        AdNetworkLoader cached = cache().getAd(StickerHelper.layerId, 0);
        if (cached != null) {
            throttleListener.onLoaded(cached, true);
            return;
        }
        locked = true;
        List<Record> sources = strategy == null ? null : strategy.getCookies().orNull();
        if (sources != null) {
            for (Record source : sources) {
                // each source's request info; no network adapter answers for it in this build
                buildInfo(source);
            }
        }
        locked = false;
        throttleListener.onFailed(new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message), null, true);
    }
}
