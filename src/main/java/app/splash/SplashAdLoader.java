/*
 * Drives one splash-screen ad: load either takes a cached ad or starts a remote load, show
 * displays the ad and hands control to the main activity, and cancel stops a pending load. Ad
 * position ids, the fallback network adapter and the timeout all come from cloud config. The
 * repository singleton holds cached and preloaded ads, and a frequency limiter decides whether an
 * ad may be shown at all. The state field tracks the outcome, and load reports through onSuccess
 * or onFailure, either directly or through the repository's callbacks. Several paths also preload
 * an ad for a later launch.
 */
package app.splash;

import android.app.Application;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaiduAdapter;
import app.ads.bridge.BaseNetworkAdapter;
import app.ads.bridge.KsAdapter;
import app.ads.bridge.PangleAdapter;
import app.ads.loader.AdLoaderCancelable;
import ad.view.AdPresenter;
import ad.view.Callback2;
import app.ads.repository.SplashAdRepository;
import app.channel.AppInfo;
import app.guide2.FrequencyLimiter;
import app.ads.bridge.GdtAdapter;
import core.analytics.EventTracker;
import core.config.CloudConfig;

public final class SplashAdLoader implements ClickThrottle {

    /**
     * Holds the two cloud-config position-id lookups, reached as SplashAdLoader.Companion by load
     * and prefetch.
     */
    public static final SplashPosIds Companion = new SplashPosIds();

    public SplashAdLoader() {}

    /**
     * Starts as Idle and is written by load, its repository callbacks and show. cancel reads it to
     * find a pending loader.
     */
    public State state = Idle.INSTANCE;

    /**
     * Set by cancel and never cleared, so after cancel every later load on this instance returns
     * without calling either callback.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Held only around reads and writes of the cancelled flag in cancel and load.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Sets the flag first, so a load that has not started yet bails out. Then, if a remote load is
     * in flight, it cancels that loader. Until loadSplashAd returns, Loading still holds the empty
     * cancelable that load installed, so the cancel goes to that one.
     */
    @Override
    public void cancel() {
        lock.lock();
        try {
            cancelled.set(true);
        } finally {
            lock.unlock();
        }
        // Copies state into a local so that the type check and the cast both see the same object,
        // even if a callback replaces state meanwhile.
        State currentState = state;
        if (currentState instanceof Loading) {
            Loading thisAsLoading = (Loading) currentState;
            AdLoaderCancelable cancelable = thisAsLoading.getCancelable();
            cancelable.cancel();
        }
    }

    /**
     * Reports a detailed event in the splash_screen category with the given action and text. The
     * int argument is sent as its decimal string, so 1 becomes "1". show's listener uses it with
     * action ad_click for dismiss, failed-to-show and click.
     */
    public final void logAdEvent(String action, int lock, String text) {
        EventTracker.reportDetail$default(
                "splash_screen",
                null,
                action,
                text,
                String.valueOf(lock),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                129024,
                null
        );
    }

    /**
     * Sends the shorter report form for the splash_screen category, with the event text and the
     * int as a string. It is used for the ad_show impression.
     */
    public final void logSplashEvent(int lock, String text) {
        EventTracker.report$default("splash_screen", null, text, String.valueOf(lock), null, null, null, null, null, null, null, 1984, null);
    }

    /**
     * Warms the repository cache without showing anything. It needs both position ids from cloud
     * config and does nothing if either is null or empty. launchType is only null-checked, and the
     * group id goes in both the first and third positions, as in load.
     */
    @Override
    public void prefetch(CacheTier launchType) {
        Intrinsics.checkNotNullParameter(launchType, "launchType");
        String groMoreSplashAdPosId = Companion.groMoreSplashAdPosId();
        if (groMoreSplashAdPosId == null || groMoreSplashAdPosId.length() == 0)
            return;
        String amSplashAdPosId = Companion.amSplashAdPosId();
        if (amSplashAdPosId == null || amSplashAdPosId.length() == 0)
            return;

        BaseNetworkAdapter thirdPartyAdStrategy = CloudConfig.INSTANCE.getThirdPartyAdStrategy();
        SplashAdRepository.preload$default(SplashAdRepository.INSTANCE, groMoreSplashAdPosId, amSplashAdPosId, groMoreSplashAdPosId, thirdPartyAdStrategy, null, 16, null);
    }

    /**
     * Marker for the loader's lifecycle. The concrete states are the nested classes below, and
     * those carrying data compare by value.
     */
    public interface State {}

    /**
     * Initial state. No path in load or show sets it again.
     */
    public static final class Idle implements State {
        public static final Idle INSTANCE = new Idle();
    }

    /**
     * Set when an ad is available to show. source is "Remote" for a freshly loaded ad and "Cache"
     * for one taken from the repository cache.
     */
    public static final class Ready implements State {
        public final AdPresenter<AdLoadRequest> ad;

        public final String source;

        public Ready(AdPresenter<AdLoadRequest> ad, String source) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Intrinsics.checkNotNullParameter(source, "source");
            this.ad = ad;
            this.source = source;
        }

        @Override
        public boolean equals(Object lock) {
            if (this == lock) return true;
            if (!(lock instanceof Ready)) return false;
            Ready thisAsReady = (Ready) lock;
            if (!Intrinsics.areEqual(this.ad, thisAsReady.ad)) return false;
            if (!Intrinsics.areEqual(this.source, thisAsReady.source)) return false;
            return true;
        }

        /**
         * Combines the fields with the usual multiplier 31, so Ready values that are equal have
         * equal codes. For example, ad hash 2 and source hash 5 give (0*31+2)*31+5 = 67.
         */
        @Override
        public int hashCode() {
            int lock = 0;
            lock = lock * 31 + this.ad.hashCode();
            lock = lock * 31 + this.source.hashCode();
            return lock;
        }

        @Override
        public String toString() {
            return "Ready(ad=" + this.ad + ", source=" + this.source + ")";
        }
    }

    /**
     * Set just before the remote load starts. cancelable is mutable because the real loader is
     * only known once loadSplashAd returns; until then it holds the empty one.
     */
    public static final class Loading implements State {
        public AdLoaderCancelable cancelable;

        public Loading(AdLoaderCancelable splashAdLoaderCancelable) {
            Intrinsics.checkNotNullParameter(splashAdLoaderCancelable, "splashAdLoaderCancelable");
            this.cancelable = splashAdLoaderCancelable;
        }

        public final void setCancelable(AdLoaderCancelable adLoaderCancelable) {
            Intrinsics.checkNotNullParameter(adLoaderCancelable, "<set-?>");
            this.cancelable = adLoaderCancelable;
        }

        public final AdLoaderCancelable getCancelable() {
            return this.cancelable;
        }

        @Override
        public boolean equals(Object lock) {
            if (this == lock) return true;
            if (!(lock instanceof Loading)) return false;
            Loading thisAsLoading = (Loading) lock;
            if (!Intrinsics.areEqual(this.cancelable, thisAsLoading.cancelable)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.cancelable.hashCode();
        }

        @Override
        public String toString() {
            return "Loading(splashAdLoaderCancelable=" + this.cancelable + ")";
        }
    }

    /**
     * Reads the splash position ids from cloud config on every call, so a config change is seen by
     * the next load or prefetch. Either result may be null or empty, and callers treat both as
     * missing.
     */
    public static final class SplashPosIds {
        public SplashPosIds() {}

        public final String amSplashAdPosId() {
            String lock = CloudConfig.INSTANCE.getString("adPosId.am.splash");
            return lock;
        }

        public final String groMoreSplashAdPosId() {
            String lock = CloudConfig.INSTANCE.getString("adPosId.groMore.splash");
            return lock;
        }
    }

    /**
     * Set when load gives up without showing an ad. because holds a human-readable reason, with
     * the ids involved appended where the code builds them in.
     */
    public static final class Unavailable implements State {
        public final String because;

        public Unavailable(String because) {
            Intrinsics.checkNotNullParameter(because, "because");
            this.because = because;
        }

        @Override
        public boolean equals(Object lock) {
            if (this == lock) return true;
            if (!(lock instanceof Unavailable)) return false;
            Unavailable thisAsUnavailable = (Unavailable) lock;
            if (!Intrinsics.areEqual(this.because, thisAsUnavailable.because)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.because.hashCode();
        }

        @Override
        public String toString() {
            return "Unavailable(because=" + this.because + ")";
        }
    }

    /**
     * Set by show before the ad is displayed. The listener callbacks installed there do not change
     * it.
     */
    public static final class Showing implements State {
        public static final Showing INSTANCE = new Showing();
    }

    /**
     * Set by the remote load's failure callback, after that callback has started a preload.
     */
    public static final class Failed implements State {
        public static final Failed INSTANCE = new Failed();
    }

    /**
     * Reads the splash timeout from cloud config and falls back to 15000 ms when the key is
     * absent. A configured 3000 comes back as 3000 unchanged; no range check is applied.
     */
    @Override
    public long timeoutMillis() {
        Long lock = CloudConfig.INSTANCE.getLong("timeout.millis.splash");
        if (lock == null) return 15000L;
        long splashTimeoutMillis = lock.longValue();
        return splashTimeoutMillis;
    }

    /**
     * Picks an outcome in order. A missing group id gives Unavailable. If a cached ad exists for
     * the group id, it is used when the limiter allows. Otherwise the am id is also required, and
     * a remote load starts only when the limiter allows.
     */
    @Override
    public void load(CacheTier launchType,
                     Function1<? super AdPresenter<AdLoadRequest>, Unit> onSuccess,
                     Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(launchType, "launchType");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        // Reads the flag under the same lock that cancel uses to write it. Once cancelled, load
        // returns with state unchanged and neither callback runs.
        boolean isCancelled;
        lock.lock();
        try {
            isCancelled = cancelled.get();
        } finally {
            lock.unlock();
        }
        if (isCancelled) {
            return;
        }
        String groMoreSplashAdPosId = Companion.groMoreSplashAdPosId();
        if (groMoreSplashAdPosId == null || groMoreSplashAdPosId.length() == 0) {
            state = new Unavailable("\u6ca1\u6709\u4ece\u4e91\u63a7\u83b7\u53d6\u5230groMoreSplashAdPosId");
            onFailure.invoke();
        } else if (!SplashAdRepository.INSTANCE.hasCachedAd(groMoreSplashAdPosId)) {
            String amSplashAdPosId = Companion.amSplashAdPosId();
            if (amSplashAdPosId == null || amSplashAdPosId.length() == 0) {
                state = new Unavailable("\u6ca1\u6709\u4ece\u4e91\u63a7\u83b7\u53d6\u5230amSplashAdPosId");
                onFailure.invoke();
            } else {
                BaseNetworkAdapter thirdPartyAdStrategy = CloudConfig.INSTANCE.getThirdPartyAdStrategy();
                // The label only feeds the reason message in the limiter-refused branch. A null
                // adapter, or one of none of the four checked classes, gives the text "null".
                String type = thirdPartyAdStrategy instanceof PangleAdapter ? "Pangolin"
                        : thirdPartyAdStrategy instanceof BaiduAdapter ? "Baidu"
                        : thirdPartyAdStrategy instanceof KsAdapter ? "Kwad"
                        : thirdPartyAdStrategy instanceof GdtAdapter ? "GDT" : "null";
                FrequencyLimiter limiter = FrequencyLimiter.INSTANCE;
                Application application = AppInfo.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(application, "getApplicationContext()");
                // The remote request happens only when the limiter allows a show. The refused
                // branch still preloads, so a later launch can find the ad in the cache.
                if (limiter.canShow(application)) {
                    // Installs Loading with an empty cancelable before the load starts, so a
                    // cancel arriving during the call has a Loading state to act on.
                    state = new Loading(AdLoaderCancelable.Companion.empty());
                    // The group id is passed first and third, as in prefetch. The success lambda
                    // stores Ready with source "Remote" before it passes the ad on to onSuccess.
                    AdLoaderCancelable cancelable = SplashAdRepository.INSTANCE.loadSplashAd(
                            groMoreSplashAdPosId,
                            amSplashAdPosId,
                            groMoreSplashAdPosId,
                            thirdPartyAdStrategy,
                            null,
                            true,
                            it -> {
                                Intrinsics.checkNotNullParameter(it, "it");
                                state = new Ready(it, "Remote");
                                onSuccess.invoke(it);
                                return Unit.INSTANCE;
                            },
                            () -> {
                                // Loading failed: still preload for the next launch
                                SplashAdRepository.preload$default(SplashAdRepository.INSTANCE, groMoreSplashAdPosId, amSplashAdPosId, groMoreSplashAdPosId, thirdPartyAdStrategy, null, 16, null);
                                state = Failed.INSTANCE;
                                onFailure.invoke();
                                return Unit.INSTANCE;
                            });
                    // Stores the real cancelable only if state is still Loading. If a callback
                    // already ran inside loadSplashAd, state is Ready or Failed and is left as it
                    // is.
                    State currentState = state;
                    if (currentState instanceof Loading) {
                        ((Loading) currentState).setCancelable(cancelable);
                    }
                } else {
                    // Records both ids, the fallback adapter's key and app id (null
                    // without an adapter), and the type label.
                    String because = new StringBuilder()
                            .append("\u7531\u4e8e\u5f00\u5c4f\u5e7f\u544a\u5c55\u793a\u9891\u7387\u9650\u5236\uff0c\u4e0d\u8bf7\u6c42 amSplashAdPosId(")
                            .append((Object) amSplashAdPosId).append("), groMoreSplashAdPosId(").append((Object) groMoreSplashAdPosId)
                            .append(")\uff0c\u515c\u5e95\u4f4d(thirdPartyAdPosId: ")
                            .append(thirdPartyAdStrategy == null ? (Object) null
                                    : (Object) thirdPartyAdStrategy.getAppKey()).append(", appId: ")
                            .append(thirdPartyAdStrategy != null
                                    ? (Object) thirdPartyAdStrategy.getAppId() : (Object) null).append(", type: ").append(type)
                            .append(" )\u5bf9\u5e94\u7684\u5f00\u5c4f\u5e7f\u544a, \u4f46\u4f1a\u8fdb\u884c\u9884\u52a0\u8f7d.")
                            .toString();
                    // Preloads even though nothing is shown now, so the next launch may find a
                    // cached ad.
                    SplashAdRepository.preload$default(SplashAdRepository.INSTANCE, groMoreSplashAdPosId, amSplashAdPosId, groMoreSplashAdPosId, thirdPartyAdStrategy, null, 16, null);
                    state = new Unavailable(because);
                    onFailure.invoke();
                }
            }
        } else {
            // Cache path: the ad is handed over at once with source "Cache", and no remote request
            // is made.
            FrequencyLimiter limiter = FrequencyLimiter.INSTANCE;
            Application application = AppInfo.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(application, "getApplicationContext()");
            if (limiter.canShow(application)) {
                AdPresenter<AdLoadRequest> cachedAd = SplashAdRepository.INSTANCE.getCacheSplashAd(groMoreSplashAdPosId);
                // hasCachedAd has just returned true, so a missing cached ad here throws instead
                // of calling onFailure.
                if (cachedAd == null) {
                    throw new IllegalStateException("getCacheSplashAd is Absent!");
                }
                state = new Ready(cachedAd, "Cache");
                onSuccess.invoke(cachedAd);
            } else {
                // The limiter refused even though a cached ad exists. getCacheSplashAd is not
                // called on this path, and the message embeds the group id.
                state = new Unavailable("\u7f13\u5b58\u4e2d\u5b58\u5728 groMoreSplashAdPosId("
                        + groMoreSplashAdPosId
                        + ") \u5bf9\u5e94\u7684\u5f00\u5c4f\u5e7f\u544a\uff0c\u4f46\u5c55\u793a\u95f4\u9694\u9891\u7387\u8fc7\u9ad8\uff0c\u6240\u4ee5\u6b64\u6b21\u4e0d\u5c55\u793a");
                onFailure.invoke();
            }
        }
    }

    /**
     * Marks state as Showing, installs a listener, and then displays the ad in container. The
     * runner is invoked only from the dismiss and failed-to-show callbacks; the impression alone
     * does not start the main activity.
     */
    @Override
    public void show(ViewGroup container, AdPresenter<AdLoadRequest> ad, Function0<Unit> startMainActivityRunner) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(startMainActivityRunner, "startMainActivityRunner");
        this.state = Showing.INSTANCE;

        ad.setListener(new Callback2() {

            // Ensures the main activity is started only once
            public boolean shown;

            @Override
            public void onAdLoaded() {
            }

            // Dismissal and failure may both arrive. The shown flag lets only the first of them
            // invoke the runner.
            @Override
            public void onAdDismissed() {
                logAdEvent("ad_click", 1, "onAdDismissed");
                if (!shown) {
                    startMainActivityRunner.invoke();
                    shown = true;
                }
            }

            // The presenter calls onDone when it cannot show the ad.
            @Override
            public void onDone() {
                logAdEvent("ad_click", 1, "onAdFailedToShow");
                // Builds the preload request from the ad that failed to show. Its article title
                // goes in both the first and third positions, its placement id in the second, and
                // the adapter comes from the ad's request through AdConfigSelector1.
                String adId = ad.getArticle().getTitle();
                String adPosId = ad.getPlacementId();
                String fallbackAdId = ad.getArticle().getTitle();
                BaseNetworkAdapter mapConfig = ad.transform(AdConfigSelector1.INSTANCE::invoke);

                SplashAdRepository.preload$default(SplashAdRepository.INSTANCE, adId, adPosId, fallbackAdId, mapConfig, null, 16, null);
                if (!shown) {
                    startMainActivityRunner.invoke();
                    shown = true;
                }
            }

            @Override
            public void onAdImpression() {
                // Logs ad_show, preloads a replacement with the same argument layout as onDone,
                // and then records this showing with the frequency limiter, whose canShow gates
                // every later load.
                logSplashEvent(1, "ad_show");

                String adId = ad.getArticle().getTitle();
                String adPosId = ad.getPlacementId();
                String fallbackAdId = ad.getArticle().getTitle();
                BaseNetworkAdapter mapConfig = ad.transform(AdConfigSelector.INSTANCE::invoke);

                SplashAdRepository.preload$default(
                        SplashAdRepository.INSTANCE,
                        adId,
                        adPosId,
                        fallbackAdId,
                        mapConfig,
                        null,
                        16,
                        null
                );
                FrequencyLimiter limiter = FrequencyLimiter.INSTANCE;

                Application application = AppInfo.getApplicationContext();

                Intrinsics.checkNotNullExpressionValue(application, "getApplicationContext()");
                limiter.record(application);
            }

            @Override
            public void onAdClicked() {
                logAdEvent("ad_click", 1, "clicked");
            }
        });
        // The listener is already set here, so callbacks raised while the ad is displayed reach
        // it.
        ad.show(container);
        // Runs after show returns, with the same splash_screen tag used by the event logs and the
        // presented ad's placement id.
        GdtAdapter.load("splash_screen", ad.getPlacementId(), "S");
    }
}
