/*
 * Wraps a loaded GroMore splash ad as an AdPresenter that reports readiness, eCPM price and
 * network rit id, and shows the ad in a ViewGroup. showAd installs a listener that turns SDK
 * events into Callback2 calls, shows the ad, and arms a four-second timeout on a per-instance
 * Timer. The timer is shared state: onAdShow and onAdShowFail cancel it, and a timeout destroys
 * the ad and reports onAdShowFail to the same listener. The listener must be set before showAd so
 * that no SDK callback is missed.
 */
package ad.mediation.interstitial.gromore;

import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

import ad.mediation.interstitial.core.ErrorCode;
import ad.log.Logger;
import ad.view.AdPresenter;
import ad.view.Callback2;
import app.ads.bridge.AdLoadRequest;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;
import app.util.concurrent.main.StringUtils;

public final class Sticker extends AdPresenter<AdLoadRequest> {
    public final GMSplashAd splashAd;
    /**
     * Volatile so the double-checked creation in getTimer publishes a fully built Timer;
     * cancelTimer resets it to null because a cancelled java.util.Timer rejects new tasks, so the
     * next getTimer builds a fresh one.
     */
    public volatile Timer timer;

    public Sticker(GMSplashAd ad, AdLoadRequest request) {
        super(request);
        Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
        this.splashAd = ad;
    }

    public final GMSplashAd getSplashAd() {
        return this.splashAd;
    }

    @Override
    public String getTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean isLoaded() {
        return this.splashAd.isReady();
    }

    /**
     * Lazily creates the timer under the instance lock, checking null twice so that concurrent
     * callers share one Timer and take the lock only on first use.
     */
    public final Timer getTimer() {
        if (timer == null) {
            synchronized (this) {
                if (timer == null) {
                    String name = StringDecryptor.decrypt("");
                    // The identity hash suffix gives each instance's timer thread its own name.
                    timer = new Timer(name + System.identityHashCode(this));
                }
            }
        }
        Timer result = timer;
        Intrinsics.checkNotNull(result);
        return result;
    }

    // Reports a show failure when the ad has not been shown within four seconds.
    public final void scheduleTimeout(GMSplashAdListener listener) {
        // The task runs on the timer's thread; it calls getTimestamp, which logs, detaches the SDK
        // listener and destroys the ad, then cancels this timer. The failure callback itself is
        // handed to StringUtils.enableHandling rather than run on the timer thread.
        this.getTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                Sticker.this.getTimestamp();
                Sticker.onDestroyTimer(Sticker.this);
                StringUtils.enableHandling(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onAdShowFail(new AdError(ErrorCode.SHOW_TIMEOUT.getCode(), ErrorCode.SHOW_TIMEOUT.getMessage()));
                    }
                });
            }
        }, 4000L);
    }

    /**
     * Holds the same lock as getTimer, so a cancel cannot interleave with a creation; purge drops
     * the cancelled tasks from the queue.
     */
    public final void cancelTimer() {
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            // Cleared even when already null, which makes repeated calls harmless, as when a
            // timeout's own onAdShowFail cancels again.
            timer = null;
        }
    }

    public static final void onDestroyTimer(Sticker sticker) {
        sticker.cancelTimer();
    }

    public static final void clearTimer(Sticker sticker) {
        sticker.load();
    }

    @Override
    public void getTimestamp() {
        Logger.wDefault(Logger.INSTANCE, this.getTag(), Intrinsics.stringPlus(this.getDescription(), StringDecryptor.decrypt("")), null, 4, null);
        // The listener is detached before destroy, so the destroyed ad sends no further events to
        // this presenter.
        this.splashAd.setAdSplashListener(null);
        this.splashAd.destroy();
    }

    @Override
    public String getRegion() {
        return EcpmUtils.getAdNetworkRitId(this.splashAd);
    }

    @Override
    public Double getPrice() {
        return EcpmUtils.getEcpm(this.splashAd);
    }

    /**
     * Deferred path of showAd: it repeats the immediate branch's log, show and timeout steps once
     * the posted runnable runs.
     */
    public static final void showOnGroup(Sticker sticker, ViewGroup group, GMSplashAdListener listener) {
        Intrinsics.checkNotNullParameter(sticker, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(group, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        Logger.wDefault(Logger.INSTANCE, sticker.getTag(), Intrinsics.stringPlus(sticker.getDescription(), StringDecryptor.decrypt("")), null, 4, null);
        sticker.getSplashAd().showAd(group);
        sticker.scheduleTimeout(listener);
    }

    @Override
    public void showAd(final ViewGroup group) {
        Intrinsics.checkNotNullParameter(group, StringDecryptor.decrypt(""));
        // Skip and dismiss both end in onAdDismissed, while a show failure, including the timeout,
        // ends in onDone.
        GMSplashAdListener listener = new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Logger.INSTANCE.i(Sticker.this.getTag(), Sticker.getPositionKey(Sticker.this) + StringDecryptor.decrypt("") + Sticker.this.getPrice() + StringDecryptor.decrypt("") + Sticker.this.getRegion());
                Sticker.hideSplash(Sticker.this);
                Callback2 adListener = Sticker.this.getListener();
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                Logger.INSTANCE.i(Sticker.this.getTag(), Sticker.getPositionKey(Sticker.this) + StringDecryptor.decrypt("") + Sticker.this.getPrice() + StringDecryptor.decrypt("") + Sticker.this.getRegion());
                Callback2 adListener = Sticker.this.getListener();
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onAdShow() {
                Logger.INSTANCE.i(Sticker.this.getTag(), Sticker.getPositionKey(Sticker.this) + StringDecryptor.decrypt("") + Sticker.this.getPrice() + StringDecryptor.decrypt("") + Sticker.this.getRegion() + "");
                // Cancelling here stops the pending four-second task from reporting a failure
                // after the ad has appeared.
                Sticker.onDestroyTimer(Sticker.this);
                Sticker.clearTimer(Sticker.this);
                Callback2 adListener = Sticker.this.getListener();
                if (adListener != null) {
                    adListener.onAdImpression();
                }
            }

            @Override
            public void onAdShowFail(AdError error) {
                Intrinsics.checkNotNullParameter(error, StringDecryptor.decrypt(""));
                Logger.wDefault(Logger.INSTANCE, Sticker.this.getTag(), Sticker.getPositionKey(Sticker.this) + StringDecryptor.decrypt("") + Sticker.this.getPrice() + StringDecryptor.decrypt("") + Sticker.this.getRegion() + StringDecryptor.decrypt("") + error, null, 4, null);
                // Also reached from the timeout task, whose timer is already cancelled, so this
                // second cancel only clears the field.
                Sticker.onDestroyTimer(Sticker.this);
                Callback2 adListener = Sticker.this.getListener();
                if (adListener != null) {
                    adListener.onDone();
                }
            }

            @Override
            public void onAdSkip() {
                Logger.INSTANCE.i(Sticker.this.getTag(), Intrinsics.stringPlus(Sticker.getPositionKey(Sticker.this), StringDecryptor.decrypt("")));
                Callback2 skipListener = Sticker.this.getListener();
                if (skipListener != null) {
                    skipListener.onAdDismissed();
                }
            }
        };
        // Set before either show path, so events raised during showAd reach this listener.
        this.splashAd.setAdSplashListener(listener);
        // A group that is not yet attached to a window is shown through group.post, which delays
        // showAd and the timeout until the posted runnable runs.
        if (!group.isAttachedToWindow()) {
            group.post(() -> showOnGroup(this, group, listener));
        } else {
            Logger.wDefault(Logger.INSTANCE, this.getTag(), Intrinsics.stringPlus(this.getDescription(), StringDecryptor.decrypt("")), null, 4, null);
            this.splashAd.showAd(group);
            this.scheduleTimeout(listener);
        }
    }

    public static final String getPositionKey(Sticker sticker) {
        return sticker.getDescription();
    }

    public static final void hideSplash(Sticker sticker) {
        sticker.startLoader();
    }
}
