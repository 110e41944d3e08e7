package app.ad.mediation.base;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import ad.cache.AdNetworkLoader;
import ad.cache.AdViewListener;
import ad.mediation.loader.factory.AppConfig;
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
 * asked one after another through their networks and, when none of them gives an ad, the layer
 * hears no fill.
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
        List<Record> sources = strategy == null ? null : strategy.getCookies().orNull();
        if (sources == null || sources.isEmpty()) {
            throttleListener.onFailed(new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message), null, true);
            return;
        }
        locked = true;
        loadSource(sources, 0, throttleListener);
    }

    /**
     * Asks the strategy's source at index through its network (the adapter class the source's
     * network is registered under); a failed source hands on to the next one, after the last
     * the layer hears no fill.
     */
    public void loadSource(final List<Record> sources, final int index, final ThrottleListener throttleListener) {
        if (index >= sources.size()) {
            locked = false;
            throttleListener.onFailed(new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message), null, true);
            return;
        }
        final Record source = sources.get(index);
        final AdTrackingInfo info = buildInfo(source);
        if (info.className == null) {
            info.className = source.getTitle();
        }
        AppConfig.create(context, info, new AdViewListener() {
            boolean answered;

            @Override
            public void onAdViewChanged(AdNetworkLoader loadedAd, boolean isCached) {
                if (answered) {
                    return;
                }
                answered = true;
                locked = false;
                throttleListener.onLoaded(loadedAd, false);
            }

            @Override
            public void onRequest(TextPair error, ContentItem adParameter, boolean isCached) {
                if (answered) {
                    return;
                }
                answered = true;
                loadSource(sources, index + 1, throttleListener);
            }

            @Override
            public void onAdLoaded(ContentItem parameter) {
            }
        });
    }
}
