package app.splash;

import android.view.ViewGroup;

import ad.view.AdPresenter;
import app.ads.bridge.AdLoadRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A splash ad source: loads one ad for a launch of the given tier, shows it, warms the cache for
 * a later launch, and gives the time the splash waits for it.
 */
public interface ClickThrottle {
    void cancel();

    void prefetch(CacheTier launchType);

    long timeoutMillis();

    void load(CacheTier launchType,
              Function1<? super AdPresenter<AdLoadRequest>, Unit> onSuccess,
              Function0<Unit> onFailure);

    void show(ViewGroup container, AdPresenter<AdLoadRequest> ad, Function0<Unit> startMainActivityRunner);
}
