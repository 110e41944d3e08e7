/*
 * Runs one ad load per call with an optional timeout, a pooled-result shortcut, cancellation and
 * tracking reports. load rejects ads whose switch state is OFF, schedules a timeout on a lazily
 * created Timer, then hands a task to submitTask that either serves a pooled adapter or calls
 * doLoad. When the timeout fires it hops to the UI thread, cancels this context, fails the
 * callback and reports TIMEOUT. startAdapter and reportError both cancel the timer first, so
 * whichever outcome is reported first stops a pending timeout. The cancelled flag is only ever set
 * to true, never cleared, by the code here.
 */
package app.ads.loader.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.CallSuper;

import bolts.Task;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.lorvaria.mediation.core.AdSwitch;
import org.brilaria.mediation.runtime.MediationInitializer;

import app.cache.loader.CacheStore;
import app.cache.loader.PoolFactory;
import app.ads.loader.core.ScopedPair;
import app.ads.loader.core.util.AdLogger;
import ad.log.Cancellable;
import ad.log.Clock;
import app.ads.loader.core.AdAdapter;
import app.ads.loader.event.TrackingEvent;
import app.support.text.strings.Support;
import app.camera.order.ActivityTracker;

public abstract class AppContext<C extends BaseArticle, T extends AdAdapter<?, C>> implements PoolFactory<C, T>, CacheStore<C, T>, ResponseLoader<C, T> {
    /**
     * Written and read only while holding lock, so cancel and isCancelled see one consistent
     * value.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Volatile so the unlocked null check in getTimer sees a timer published by another thread.
     */
    public volatile Timer timer;
    /**
     * Handle returned by submitTask for the latest load, used by cancel to stop that task.
     */
    public Cancellable cancellable;

    /**
     * Uses the same monitor as getTimer, so a timer cannot be created and dropped at once;
     * clearing the field lets the next getTimer build a fresh Timer, since a cancelled
     * java.util.Timer refuses new schedules.
     */
    public final void cancelTimer() {
        synchronized (this) {
            Timer current = timer;
            if (current != null) {
                current.cancel();
                current.purge();
            }
            timer = null;
        }
    }

    /**
     * Adapts the Kotlin provider to a method reference and defers all caching logic to
     * CacheStore.CacheOps.
     */
    public final Cancellable request(Object req, Function0<? extends C> provider, boolean ui, LoadCallback<T> cb) {
        return CacheStore.CacheOps.request(this, req, provider::invoke, ui, cb);
    }

    @Override
    public final void load(final C ad, final LoadCallback<T> res) {
        // An OFF ad fails at once: no timer is scheduled and no task is submitted, and reportError
        // still clears any timer left from an earlier load.
        if (AdSwitch.getState(ad.getState()) == AdSwitch.State.OFF) {
            AdLogger.log(AdLogger.INSTANCE, getLogTag(), Intrinsics.stringPlus(describe(ad), Support.decrypt("")), null, 4, null);
            res.onFailure();
            reportError(ad, new ScopedPair(SplashResult.ERROR, null));
            return;
        }
        // For example a timeout of 5000 schedules the timeout task after 5000 ms, 0 schedules it
        // immediately, and -1 becomes null so nothing is scheduled.
        Long timeout = ad.getTimeout();
        // A negative timeout means no timeout at all.
        if (timeout != null && timeout.longValue() < 0) {
            timeout = null;
        }
        if (timeout != null) {
            long l = timeout.longValue();
            AdLogger.INSTANCE.info(getLogTag(), describe(ad) + Support.decrypt("") + l + Support.decrypt(""));
            // The TimerTask runs on the timer's own thread, so Task.call is used to move the
            // timeout handling onto the UI thread.
            getTimer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Task.call(new Callable<Unit>() {
                        @Override
                        public Unit call() {
                            return onTimeout(AppContext.this, ad, res);
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }

                // Runs on the UI thread once the load timeout has elapsed.
                public static final Unit onTimeout(AppContext context, BaseArticle timedOutAd, LoadCallback callback) {
                    AdLogger.log(AdLogger.INSTANCE, context.getLogTag(), Intrinsics.stringPlus(context.describe(timedOutAd), Support.decrypt("")), null, 4, null);
                    // Cancelling first makes a CachedLoadTask that has not started yet return
                    // early, and also cancels the submitted task through cancellable.
                    context.cancel();
                    callback.onFailure();
                    context.reportError(timedOutAd, new ScopedPair(SplashResult.TIMEOUT, null));
                    return Unit.INSTANCE;
                }
            }, timeout.longValue());
        } else {
            AdLogger.INSTANCE.info(getLogTag(), Intrinsics.stringPlus(describe(ad), Support.decrypt("")));
        }
        // Serves a cached result when one is available, otherwise starts a fresh load.
        final class CachedLoadTask extends Lambda<Unit> implements Function0<Unit> {
            CachedLoadTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                invokeTask();
                return Unit.INSTANCE;
            }

            public final void invokeTask() {
                AdLogger.INSTANCE.info(AppContext.this.getLogTag(), AppContext.this.describe(ad) + Support.decrypt("") + AppContext.this.getUnitId() + Support.decrypt(""));
                // The callback is not invoked here; on the timeout path onTimeout has already
                // called onFailure.
                if (AppContext.this.isCancelled()) {
                    AdLogger.log(AdLogger.INSTANCE, AppContext.this.getLogTag(), Intrinsics.stringPlus(AppContext.this.describe(ad), Support.decrypt("")), null, 4, null);
                    return;
                }
                // A pool hit is reported as a fetch, and startAdapter stops the timer before
                // onSuccess so the timeout cannot fail an ad that has already been delivered.
                T cached = AppContext.this.getCached(ad);
                if (cached != null) {
                    String logTag = cached.getLogTag();
                    Double d = cached.getScore();
                    AdLogger.INSTANCE.info(AppContext.this.getLogTag(), AppContext.this.describe(ad) + Support.decrypt("") + logTag + Support.decrypt("") + d + Support.decrypt(""));
                    AppContext.this.startAdapter(ad, logTag, d, true);
                    res.onSuccess(cached);
                    return;
                }
                // The timer keeps running during doLoad until something calls startAdapter or
                // reportError.
                AppContext.this.doLoad(ad, res);
            }
        }
        // Stored so that cancel can stop this task while it is still pending.
        this.cancellable = submitTask(new CachedLoadTask());
    }

    @CallSuper
    public void cancel() {
        // Acts only while the flag is clear, so once the first cancel has taken effect, later
        // calls do nothing.
        if (!isCancelled()) {
            this.lock.lock();
            try {
                this.cancelled.compareAndSet(false, true);
            } finally {
                this.lock.unlock();
            }
            AdLogger.INSTANCE.info(getLogTag(), Support.decrypt(""));
            Cancellable cancellable = this.cancellable;
            if (cancellable != null) {
                cancellable.cancel();
            }
        }
    }

    public boolean isCancelled() {
        this.lock.lock();
        try {
            return this.cancelled.get();
        } finally {
            this.lock.unlock();
        }
    }

    public abstract void doLoad(C ad, LoadCallback<T> callback);

    public abstract Cancellable submitTask(Function0<Unit> task);

    /**
     * Returns an adapter to the pool for this ad so that a later getCached can serve it.
     */
    public final void prepare(C ad, T res) {
        PoolFactory.PoolUtil.release(this, ad, res);
    }

    /**
     * Takes a pooled adapter for the ad, or returns null when none is available; load treats null
     * as a miss and calls doLoad.
     */
    public final T getCached(C ad) {
        return PoolFactory.PoolUtil.acquire(this, ad);
    }

    public abstract String getLogTag();

    public abstract String getUnitId();

    @Override
    public final void load(Object req, Function0<? extends C> provider) {
        CacheStore.CacheOps.load(this, req, provider);
    }

    @Override
    public final boolean has(Object res) {
        // Checks for an entry without removing it, unlike get.
        return CacheStore.CacheOps.containsEntry(this, res);
    }

    @Override
    public final T get(Object res) {
        // Reading consumes the entry, so a second get for the same key goes through removeEntry
        // again rather than returning the same adapter.
        return CacheStore.CacheOps.removeEntry(this, res);
    }

    public final String describe(C ad) {
        // Builds a log label from the ad's name, state and score, closed with a bracket.
        return Support.decrypt("") + ad.getName() + Support.decrypt("") + ad.getState() + Support.decrypt("") + ad.getScore() + "]";
    }

    public final void startAdapter(C ad, String logTag, Double score, boolean isFetch) {
        cancelTimer();
        // When logTag is null, the ad's own getScore value is reported in its place.
        new TrackingEvent(ad.getName(), null, ad.getState(), Clock.INSTANCE.elapsedSince(ad.getTimestamp()), logTag == null ? ad.getScore() : logTag, score, Boolean.valueOf(isFetch), null, null, null, null, null, null, 8066, null).report();
    }

    public final void reportError(C ad, ScopedPair state) {
        cancelTimer();
        new TrackingEvent(ad.getName(), null, ad.getState(), Clock.INSTANCE.elapsedSince(ad.getTimestamp()), String.valueOf(state.getSplash()), null, null, String.valueOf(state.getPair()), ad.getScore(), null, null, null, null, 16194, null).report();
    }

    /**
     * Uses double-checked locking: the unlocked check avoids the monitor once a timer exists, and
     * the second check inside stops two threads from each creating one.
     */
    public final Timer getTimer() {
        Timer localTimer;
        if (this.timer == null) {
            synchronized (this) {
                if (this.timer == null) {
                    String prefix = Support.decrypt("");
                    // Adding identityHashCode gives each context's timer thread a distinct name.
                    this.timer = new Timer(Intrinsics.stringPlus(prefix, Integer.valueOf(System.identityHashCode(this))));
                }
            }
        }
        localTimer = this.timer;
        return localTimer;
    }

    /**
     * Accepts any Context, so a load can still proceed when no activity is in front.
     */
    public static abstract class ContextLoader<C extends BaseArticle, T extends AdAdapter<?, C>> extends AppContext<C, T> {
        public abstract void loadInContext(Context ctx, C ad, LoadCallback<T> callback);

        @Override
        public final void doLoad(C ad, LoadCallback<T> res) {
            // The returned activity is used only as a Context here.
            Context context = ActivityTracker.getCurrentActivity();
            if (context == null) {
                AdLogger.log(AdLogger.INSTANCE, getLogTag(), Intrinsics.stringPlus(describe(ad), Support.decrypt("")), null, 4, null);
                // Without a foreground activity, fall back to the mediation context.
                context = MediationInitializer.instance.getContext();
            }
            loadInContext(context, ad, res);
        }
    }

    /**
     * Needs a real Activity and fails the load instead of falling back to another context.
     */
    public static abstract class ActivityLoader<C extends BaseArticle, T extends AdAdapter<?, C>> extends AppContext<C, T> {
        public abstract void loadInActivity(Activity activity, C ad, LoadCallback<T> callback);

        @Override
        public final void doLoad(C ad, LoadCallback<T> res) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity == null) {
                AdLogger.log(AdLogger.INSTANCE, getLogTag(), Intrinsics.stringPlus(describe(ad), Support.decrypt("")), null, 4, null);
                // Reports NO_ACTIVITY before onFailure, and reportError also stops the pending
                // timeout so it does not fail the callback a second time.
                reportError(ad, new ScopedPair(SplashResult.NO_ACTIVITY, null, 2, null));
                res.onFailure();
                return;
            }
            loadInActivity(activity, ad, res);
        }
    }
}
