package app.ads.repository;

import java.util.HashMap;
import java.util.Map;

import ad.view.AdPresenter;
import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaseNetworkAdapter;
import app.ads.loader.AdLoaderCancelable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Splash ads by position id: a loaded ad is kept until it is taken. Requests go to the ad
 * networks, which are not part of this build: every request answers no fill.
 */
public final class SplashAdRepository {

    public static final SplashAdRepository INSTANCE = new SplashAdRepository();

    private final Map<String, AdPresenter<AdLoadRequest>> cache = new HashMap<>();

    private SplashAdRepository() {
    }

    public synchronized boolean hasCachedAd(String posId) {
        return cache.containsKey(posId);
    }

    /** Takes the kept ad out of the cache; null when none is kept. */
    public synchronized AdPresenter<AdLoadRequest> getCacheSplashAd(String posId) {
        return cache.remove(posId);
    }

    /**
     * Loads an ad for immediate show (a kept one first unless bypassCache); exactly one of the
     * callbacks runs unless the returned handle is cancelled first.
     */
    public AdLoaderCancelable loadSplashAd(String posId, String amPosId, String fallbackPosId,
                                           BaseNetworkAdapter thirdPartyAdapter, Long articleId,
                                           boolean bypassCache,
                                           Function1<? super AdPresenter<AdLoadRequest>, Unit> onSuccess,
                                           Function0<Unit> onFailure) {
        if (!bypassCache) {
            AdPresenter<AdLoadRequest> cached = getCacheSplashAd(posId);
            if (cached != null) {
                onSuccess.invoke(cached);
                return AdLoaderCancelable.Companion.empty();
            }
        }
        onFailure.invoke();
        return AdLoaderCancelable.Companion.empty();
    }

    /** Loads an ad into the cache for a later launch; nothing is kept when no network fills. */
    public void preload(String posId, String amPosId, String fallbackPosId,
                        BaseNetworkAdapter thirdPartyAdapter, Long articleId) {
    }

    /** Default-argument bridge: bit 16 leaves articleId out. */
    public static void preload$default(SplashAdRepository repository, String posId, String amPosId,
                                       String fallbackPosId, BaseNetworkAdapter thirdPartyAdapter,
                                       Long articleId, int mask, Object marker) {
        repository.preload(posId, amPosId, fallbackPosId, thirdPartyAdapter, (mask & 16) != 0 ? null : articleId);
    }
}
