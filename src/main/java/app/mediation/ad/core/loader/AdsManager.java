package app.mediation.ad.core.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.mediation.interstitial.core.loader.BaseLoader;
import ad.mediation.interstitial.gromore.GmNativeAdAdapter;
import ad.mediation.interstitial.gromore.ImageLoader2;
import ad.mediation.interstitial.gromore.Layer;
import app.ads.bridge.AdLoadRequest;
import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.LoadCallback;
import app.ads.loader.gromore.DimenUtils;
import app.camera.order.ActivityTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's GroMore placements (rewarded, interstitial, native) by position id, asked as SplashAdRepository asks for
 * splash ads (the GroMore id, the own SSP's id, the GroMore id again as fallback). The calls without callbacks load an
 * ad ahead and keep it; the calls with callbacks hand over a kept ad, or load one, within the timeout.
 */
public final class AdsManager {

    static final String SOURCE_TAG = "gromore";

    private final Map<String, AdAdapter<?, ?>> ready = new HashMap<>();

    /** Loads a rewarded ad for the position and keeps it. */
    public void showRewarded(String posId, String amPosId, String fallbackPosId, long timeoutMillis) {
        preload(new DimenUtils(), posId, amPosId, timeoutMillis);
    }

    /** Loads an interstitial for the position and keeps it. */
    public void showInterstitialTimed(String posId, String amPosId, String fallbackPosId, long timeoutMillis) {
        preload(new ImageLoader2(), posId, amPosId, timeoutMillis);
    }

    /** Hands the kept rewarded ad of the position to onLoaded, or loads one when loadIfNone; onFailed otherwise. */
    public void showRewardedAd(String posId, String amPosId, String fallbackPosId, long timeoutMillis, boolean loadIfNone,
                               Function1<? super AdSourceLoader, Unit> onLoaded, Function0<Unit> onFailed) {
        take(new DimenUtils(), posId, amPosId, timeoutMillis, loadIfNone, onLoaded, onFailed);
    }

    /** As {@link #showRewardedAd}, for an interstitial. */
    public void showInterstitial(String posId, String amPosId, String fallbackPosId, long timeoutMillis, boolean loadIfNone,
                                 Function1<? super AdSourceLoader, Unit> onLoaded, Function0<Unit> onFailed) {
        take(new ImageLoader2(), posId, amPosId, timeoutMillis, loadIfNone, onLoaded, onFailed);
    }

    /** Loads a native ad for the position in the activity and keeps it. */
    public void showNative(String posId, Activity activity, String amPosId, String fallbackPosId, long timeoutMillis) {
        if (activity == null || isReady(posId)) {
            return;
        }
        new Layer().loadAd(activity, new AdLoadRequest(posId, amPosId, SOURCE_TAG, SystemClock.elapsedRealtime(),
                null, timeoutMillis), keep(posId));
    }

    private synchronized boolean isReady(String posId) {
        return ready.containsKey(posId);
    }

    private <T extends AdAdapter<?, ?>> LoadCallback<T> keep(final String posId) {
        return new LoadCallback<T>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(T ad) {
                synchronized (AdsManager.this) {
                    ready.put(posId, ad);
                }
            }
        };
    }

    private <T extends AdSourceLoader> void preload(BaseLoader<AppContext, T> loader, String posId, String amPosId,
                                                    long timeoutMillis) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null || isReady(posId)) {
            return;
        }
        loader.loadAd(activity, request(posId, amPosId, timeoutMillis), keep(posId));
    }

    private <T extends AdSourceLoader> void take(BaseLoader<AppContext, T> loader, String posId, String amPosId,
                                                 long timeoutMillis, boolean loadIfNone,
                                                 final Function1<? super AdSourceLoader, Unit> onLoaded,
                                                 final Function0<Unit> onFailed) {
        AdAdapter<?, ?> kept;
        synchronized (this) {
            kept = ready.get(posId) instanceof AdSourceLoader ? ready.remove(posId) : null;
        }
        if (kept != null && kept.isLoaded()) {
            onLoaded.invoke((AdSourceLoader) kept);
            return;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (!loadIfNone || activity == null) {
            onFailed.invoke();
            return;
        }
        // Exactly one callback runs: the first of the answer and the timeout.
        final AtomicBoolean answered = new AtomicBoolean(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (answered.compareAndSet(false, true)) {
                onFailed.invoke();
            }
        }, timeoutMillis);
        loader.loadAd(activity, request(posId, amPosId, timeoutMillis), new LoadCallback<T>() {
            @Override
            public void onFailure() {
                if (answered.compareAndSet(false, true)) {
                    onFailed.invoke();
                }
            }

            @Override
            public void onSuccess(T ad) {
                if (answered.compareAndSet(false, true)) {
                    onLoaded.invoke(ad);
                }
            }
        });
    }

    private static AppContext request(String posId, String amPosId, long timeoutMillis) {
        return new AppContext(posId, amPosId, SOURCE_TAG, SystemClock.elapsedRealtime(), timeoutMillis);
    }
}
