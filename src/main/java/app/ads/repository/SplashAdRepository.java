package app.ads.repository;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.mediation.interstitial.gromore.SplashAdapter;
import ad.view.AdPresenter;
import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaseNetworkAdapter;
import app.ads.loader.AdLoaderCancelable;
import app.ads.loader.core.LoadCallback;
import app.camera.order.ActivityTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Splash ads by position id: a loaded ad is kept until it is taken. Requests go to the GroMore
 * splash loader in the activity on screen, with the fallback network's settings.
 */
public final class SplashAdRepository {

    public static final SplashAdRepository INSTANCE = new SplashAdRepository();

    static final String SOURCE_TAG = "gromore";
    static final Long LOAD_TIMEOUT_MILLIS = 15000L;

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
        final Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            onFailure.invoke();
            return AdLoaderCancelable.Companion.empty();
        }
        final SplashAdapter adapter = new SplashAdapter();
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        adapter.loadAd(activity, newRequest(posId, amPosId, thirdPartyAdapter),
                new LoadCallback<AdPresenter<AdLoadRequest>>() {
                    @Override
                    public void onFailure() {
                        if (!cancelled.get()) {
                            onFailure.invoke();
                        }
                    }

                    @Override
                    public void onSuccess(AdPresenter<AdLoadRequest> ad) {
                        if (!cancelled.get()) {
                            onSuccess.invoke(ad);
                        }
                    }
                });
        return () -> {
            cancelled.set(true);
            adapter.release();
        };
    }

    /** Loads an ad into the cache for a later launch; nothing is kept when no network fills. */
    public void preload(final String posId, String amPosId, String fallbackPosId,
                        BaseNetworkAdapter thirdPartyAdapter, Long articleId) {
        final Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        final SplashAdapter adapter = new SplashAdapter();
        LoadCallback<AdPresenter<AdLoadRequest>> keep = new LoadCallback<AdPresenter<AdLoadRequest>>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(AdPresenter<AdLoadRequest> ad) {
                synchronized (SplashAdRepository.this) {
                    cache.put(posId, ad);
                }
            }
        };
        adapter.setPreload(true, keep);
        adapter.loadAd(activity, newRequest(posId, amPosId, thirdPartyAdapter), keep);
    }

    /** A request for the GroMore position, naming the own SSP's position and the fallback network. */
    private static AdLoadRequest newRequest(String posId, String amPosId, BaseNetworkAdapter thirdPartyAdapter) {
        return new AdLoadRequest(posId, amPosId == null ? posId : amPosId, SOURCE_TAG,
                SystemClock.elapsedRealtime(), thirdPartyAdapter, LOAD_TIMEOUT_MILLIS);
    }

    /** Default-argument bridge: bit 16 leaves articleId out. */
    public static void preload$default(SplashAdRepository repository, String posId, String amPosId,
                                       String fallbackPosId, BaseNetworkAdapter thirdPartyAdapter,
                                       Long articleId, int mask, Object marker) {
        repository.preload(posId, amPosId, fallbackPosId, thirdPartyAdapter, (mask & 16) != 0 ? null : articleId);
    }
}
