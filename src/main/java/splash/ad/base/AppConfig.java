/*
 * Abstract base for a loaded ad that turns raw SDK callbacks into tracking records and listener
 * notifications. Subclasses supply loaded and destroyed state, display, and the record methods.
 * The notify methods call those record methods behind boolean latches, so impression, exposure,
 * click and show-call records fire at most once per instance. setEventListener wraps the listener
 * in a proxy whose handler reports dismissal back through onAdDismissed, which ends the handler
 * and destroys the ad. Download events are passed straight through to an optional listener.
 */
package splash.ad.base;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.ads.listeners.AdCallback;
import app.ads.listeners.AdDownloadListener;

import app.cache.listener2.AdDismissListener;

import ubaeuba9ub95ubcdub9fubbeubcdubb0.ub95ub9fubbe.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8uba9ubb0ubcdubc7.AdTracker;

import app.adblock.prefs.ConfigStore;

import app.channel.AppInfo;

import ad.event.AdTrackingInfo;
import ad.event.BaseAd;

import ad.listener.proxy.AdInvocationHandler;

import app.display.hdr.device.StringDecryptor;

public abstract class AppConfig<EventListener extends AdCallback, Parmeter extends AdTrackingInfo> extends BaseAd<Parmeter> implements AdDismissListener {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * These four flags are one-way latches: the matching notify method sets each one and nothing
     * here resets it, so a second showing on the same instance records nothing further.
     */
    public boolean isCallShowAd;
    public boolean isClicked;
    public boolean isDisplayed;
    public boolean isExposure;
    public AdDownloadListener mAdInstallListener;
    public EventListener mEventListener;
    public AdInvocationHandler mSplashEventListenerHandler;

    public abstract boolean isAdLoaded();

    public abstract boolean isDestroyed();

    public abstract void show(ViewGroup view);

    /**
     * Subclasses that override this must call super, or the proxy handler is never released.
     */
    @CallSuper
    public void destroy() {
        if (mSplashEventListenerHandler != null) {
            mSplashEventListenerHandler.release();
        }
    }

    public abstract void recordDismiss();

    public abstract void recordExposure();

    public abstract void recordClick();

    public abstract void recordImp();

    public abstract void recordCallShowAd();

    /**
     * Only the first call records the impression and fires onAdImpression, but
     * AdTracker.trackImpression sits outside the guard and runs on every call.
     */
    public void notifyAdDisplayed() {
        if (!isDisplayed) {
            isDisplayed = true;
            recordImp();
            if (mEventListener != null) {
                mEventListener.onAdImpression();
            }
        }
        AdTracker.trackImpression(mBaseAdParameter);
    }

    public void notifyAdExposure() {
        if (!isExposure) {
            isExposure = true;
            recordExposure();
        }
    }

    /**
     * Unlike impressions, click tracking sits inside the guard, so only the first click reaches
     * AdTracker and the listener.
     */
    public void notifyAdClicked() {
        if (!isClicked) {
            isClicked = true;
            recordClick();
            AdTracker.trackClick(mBaseAdParameter);
            if (mEventListener != null) {
                mEventListener.onAdClicked();
            }
        }
    }

    public void notifyCallShowAd() {
        // While the stored flag is off, the latch stays false, so once the flag is enabled a later
        // call still records exactly once.
        if (ConfigStore.getInstance(AppInfo.getContext())
                .isFlagEnabled()
                && !isCallShowAd) {
            isCallShowAd = true;
            recordCallShowAd();
        }
    }

    /**
     * Skip and time-over are not latched: each call notifies the listener again and records
     * another dismiss.
     */
    public void notifyAdSkip() {
        if (mEventListener != null) {
            mEventListener.onAdSkip();
        }
        recordDismiss();
    }

    public void notifyAdTimeOver() {
        if (mEventListener != null) {
            mEventListener.onAdTimeOver();
        }
        recordDismiss();
    }

    @Override
    public void onAdDismissed(Method method) {
        if (mSplashEventListenerHandler != null) {
            mSplashEventListenerHandler.notifyAdEnd(method);
            mSplashEventListenerHandler.release();
        }
        destroy();
    }

    public void onInstalled(String s) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onInstalled(s);
        }
    }

    public void onDownloadStart(String s) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadStart(s);
        }
    }

    public void onDownloadFinished(String s) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadFinished(s);
        }
    }

    public void onDownloadFailed(String s) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadFailed(s);
        }
    }

    public void setDownloadEventListener(AdDownloadListener eventListener) {
        mAdInstallListener = eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        // The handler is created and registered as the dismiss target even when proxy creation
        // below fails.
        mSplashEventListenerHandler = new AdInvocationHandler(eventListener);
        // Route listener calls through a proxy so this ad learns when it is dismissed
        try {
            // The proxy implements only AdCallback. If creating it throws, the exception is
            // dropped and the unwrapped listener is stored, so listener calls then bypass the
            // handler.
            eventListener = (EventListener) Proxy.newProxyInstance(eventListener.getClass().getClassLoader(),
                    new Class[]{AdCallback.class}, mSplashEventListenerHandler);
        } catch (Exception ignored) {
        }
        mSplashEventListenerHandler.setDismissListener(this);
        mEventListener = eventListener;
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    public boolean isClicked() {
        return isClicked;
    }
}
