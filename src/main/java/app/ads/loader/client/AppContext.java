/*
 * A stateless singleton facade over ad loading, whose methods each create a new helper
 * (DimenUtils, StringDecoder, ImageLoader2 or LoadCallback) and a request object built from their
 * arguments, then forward to it. The request methods also wrap the success and error callbacks in
 * a continuation and return the helper's Cancellable. The load methods return nothing, and isReady
 * and presenterFor pass only the context to a fresh StringDecoder.
 */
package app.ads.loader.client;

import app.ads.bridge.AdSize;
import app.ads.loader.core.BaseArticle;
import app.ads.bridge.BaseNetworkAdapter;
import app.ads.loader.core.feed.FeedAd;
import ad.view.AdPresenter;
import app.mediation.ad.core.loader.AdSourceLoader;
import ad.log.Cancellable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AppContext {

    /**
     * The class has no fields, so this shared instance carries no state between calls.
     */
    public static final AppContext INSTANCE = new AppContext();

    public Cancellable loadAd(Object context,
                             String placementId,
                             String groupId,
                             Long userId,
                             boolean asRaw,
                             Function1<? super AdSourceLoader, Unit> onAdLoaded,
                             Function0<Unit> onError) {
        // The three ids travel in AsyncLoadFeedSuspend, asRaw goes as a separate flag, and both
        // callbacks are paired in AdFeedContinuation. The Cancellable that request returns goes
        // back to the caller unchanged.
        return new DimenUtils().request(context, new AsyncLoadFeedSuspend(placementId, groupId, userId), asRaw, new AdFeedContinuation(onAdLoaded, onError));
    }

    public void preload(Object context,
                        String placementId,
                        String groupId,
                        Long userId) {
        // Nothing is returned and no callback is taken, so a caller cannot observe completion or
        // failure here.
        new DimenUtils().load(context, new FeedPreload(placementId, groupId, userId));
    }

    public Cancellable loadInterstitial(Object context,
                                      String placementId,
                                      String skipToPageId,
                                      BaseNetworkAdapter adapter,
                                      Long articleId,
                                      boolean bypassCache,
                                      Function1<? super AdPresenter<BaseArticle>, Unit> onAdLoaded,
                                      Function0<Unit> onError) {
        // bypassCache fills the same flag position that asRaw fills in loadAd.
        return new StringDecoder().request(context, new LoadTemplateFeedSuspend(placementId, skipToPageId, adapter, articleId), bypassCache, new LoadTemplateFeedContinuation(onAdLoaded, onError));
    }

    public void loadAdCore(Object context,
                          String url,
                          String adType,
                          BaseNetworkAdapter adapter,
                          Long articleId) {
        new StringDecoder().load(context, new CoreFeed(url, adType, adapter, articleId));
    }

    public void preloadInterstitial(Object context,
                                   String placementId,
                                   String skipToPageId,
                                   Long articleId) {
        // This goes through ImageLoader2, while loadInterstitial and isReady go through
        // StringDecoder.
        new ImageLoader2().load(context, new InterstitialFeed(placementId, skipToPageId, articleId));
    }

    public boolean isReady(Object context) {
        // A new StringDecoder is built here from only the context, so any readiness it reports
        // cannot come from an earlier instance's fields.
        return new StringDecoder().has(context);
    }

    public AdPresenter<BaseArticle> presenterFor(Object context) {
        return new StringDecoder().get(context);
    }

    public void loadBanner(Object context,
                           AdSize size,
                           String placementId,
                           String skipToPageId,
                           Long articleId) {
        new LoadCallback().load(context, new BannerFeed(size, placementId, skipToPageId, articleId));
    }

    public Cancellable fetchAd(Object context,
                              String placementId,
                              String groupId,
                              Long userId,
                              boolean asRaw,
                              Function1<? super FeedAd, Unit> onAdLoaded,
                              Function0<Unit> onError) {
        // Mirrors loadAd, but through ImageLoader2 with AdFeedFetch, and onAdLoaded receives a
        // FeedAd.
        return new ImageLoader2().request(context, new AdFeedFetch(placementId, groupId, userId), asRaw, new AdFeedFetchContinuation(onAdLoaded, onError));
    }

    // Default-argument bridge: bit 8 replaces the adapter and bit 16 the articleId with null.
    public static void loadWithDefaults(AppContext appContext, Object context, String url, String adType, BaseNetworkAdapter baseNetworkAdapter, Long articleId, int defaultsMask, Object marker) {
        // With mask 24 both adapter and articleId become null; with mask 8 only the adapter does.
        // Other bits and marker are ignored.
        appContext.loadAdCore(context, url, adType, (defaultsMask & 8) != 0 ? null : baseNetworkAdapter, (defaultsMask & 16) != 0 ? null : articleId);
    }
}
