/*
 * Abstract ad base that turns lifecycle signals (click, impression, exposure, dismiss, reward,
 * call-show) into subclass record hooks, AdTracker reports and listener callbacks. Subclasses
 * supply loading, showing, destroying and the record methods, while the notify methods are the
 * shared entry points. Once-only events are guarded by public boolean flags that nothing here
 * resets. Ad events go first to the external listener and then to the inner one, and download or
 * install events go to a separate listener.
 */
package ad.base;

import ads.config.TypeInfo;

import ubaeuba9ub95ubcdub9fubbeubcdubb0.ub95ub9fubbe.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8uba9ubb0ubcdubc7.AdTracker;


import app.ads.listeners.AdDownloadListener;
import app.ads.listeners.AdEventListener;
import app.ads.listeners.AdEventListener2;

import app.adblock.prefs.ConfigStore;

import app.channel.AppInfo;

import app.display.hdr.device.StringDecryptor;

/**
 * 广告类抽象基类
 */
public abstract class BaseAd extends ad.event.BaseAd {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final boolean DEBUG = false;

    public boolean isClicked;  // 标记，点击只记录一次
    public boolean isExposure;  // 标记，曝光只记录一次
    public boolean isRecorded;  // 标记，奖励只记录一次
    public boolean isDisplayed; // 标记，展示只记录一次
    /**
     * Once-only flag for the call-show record. It is set only by a call made while the config flag
     * is enabled.
     */
    public boolean isCallShowAd;

    /**
     * External listener, notified before the inner one in each notify method. Either listener may
     * be null and is then skipped.
     */
    public AdEventListener mEventListener;
    public AdEventListener2 mInnerEventListener;
    /**
     * Receives only the download and install callbacks, not the ad events.
     */
    public AdDownloadListener mAdInstallListener;

    /**
     * 是否可以调用展示
     */
    public abstract boolean isAdLoaded();

    /**
     * 返回广告是否已经销毁
     *
     * @return 是否已销毁
     */
    public abstract boolean isDestroyed();

    /**
     * 展示广告
     */
    public abstract void show();

    /**
     * 销毁广告
     */
    public abstract void destroy();

    /**
     * Subclass hooks that do the actual recording. The notify methods call each one from behind
     * their guards.
     */
    public abstract void recordCallShowAd();

    public abstract void recordClick();

    public abstract void recordDismiss();

    public abstract void recordExposure();

    public abstract void recordImp();

    public abstract void recordReward();

    // 记录点击，保证只会上报一次点击
    public void notifyAdClicked() {
        // isClicked is set only after recordClick, the tracker and both listeners have run. If any
        // of them throws, the flag stays false and the next call repeats the whole report.
        if (!isClicked) {
            recordClick();

            // 播码上报
            AdTracker.trackClick(mBaseAdParameter);

            // 发送外部垫片事件
            if (mEventListener != null && !isClicked) {
                mEventListener.onAdClicked();
            }

            // 发送内部事件
            if (mInnerEventListener != null && !isClicked) {
                mInnerEventListener.onAdClicked();
            }

            isClicked = true;
        }
    }

    /**
     * Not deduplicated: every call records a dismiss and reaches both listeners.
     */
    public void notifyAdDismissed() {
        recordDismiss();
        if (mEventListener != null) {
            mEventListener.onAdDismissed();
        }

        if (mInnerEventListener != null) {
            mInnerEventListener.onAdDismissed();
        }
    }

    // 广告展示事件回调，已做去重处理
    public void notifyAdDisplayed() {
        if (!isDisplayed) {
            // The flag is set before the callbacks run, so a re-entrant call from a listener does
            // not report a second impression.
            isDisplayed = true;

            recordImp();

            // 发送外部垫片事件
            if (mEventListener != null) {
                mEventListener.onAdImpression();
            }

            // 发送内部事件
            if (mInnerEventListener != null) {
                mInnerEventListener.onAdImpression();
            }
        }
        AdTracker.trackImpression(mBaseAdParameter); // 展示一次播一次，不判断
    }

    /**
     * 广告曝光计数
     */
    public void notifyAdExposure() {
        if (!isExposure) {
            isExposure = true;
            recordExposure();
        }
    }

    /**
     * 打电话展示广告
     */
    public void notifyCallShowAd() {
        // The config is read on every call. While it is disabled the flag stays unset, so a later
        // call made after enabling still records once.
        boolean isEnabled = ConfigStore.getInstance(AppInfo.getContext()).isFlagEnabled();
        if (isEnabled && !isCallShowAd) {
            isCallShowAd = true;
            recordCallShowAd();
        }
    }

    /**
     * The reward is recorded once, but clickThrottle is forwarded to the external listener on
     * every call. The inner listener receives nothing here.
     */
    public void notifyRewarded(TypeInfo clickThrottle) {
        if (!isRecorded) {
            isRecorded = true;
            recordReward();
        }

        if (mEventListener != null) {
            mEventListener.onAdInfo(clickThrottle);
        }
    }

    /**
     * 下载开始
     */
    public void onDownloadStart(String url) {
        // Each download and install callback is a null-checked pass-through to the install
        // listener.
        if (mAdInstallListener != null) mAdInstallListener.onDownloadStart(url);
    }

    /**
     * 下载成功
     */
    public void onDownloadFinished(String url) {
        if (mAdInstallListener != null) mAdInstallListener.onDownloadFinished(url);
    }

    /**
     * 下载失败
     */
    public void onDownloadFailed(String url) {
        if (mAdInstallListener != null) mAdInstallListener.onDownloadFailed(url);
    }

    /**
     * 安装成功
     */
    public void onInstalled(String packageName) {
        if (mAdInstallListener != null) mAdInstallListener.onInstalled(packageName);
    }

    // region // >>>>>>>>>> Getter Setter

    public boolean isDisplayed() {
        return isDisplayed;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isRewarded() {
        // Backed by isRecorded, the reward flag.
        return isRecorded;
    }

    // 设置外部监听器
    public void setEventListener(AdEventListener listener) {
        mEventListener = listener;
    }

    public AdEventListener getEventListener() {
        return mEventListener;
    }

    // 设置内部监听器
    public void setInnerrEventListener(AdEventListener2 listener) {
        // Replaces any earlier inner listener. Passing null stops inner events.
        mInnerEventListener = listener;
    }

    public void setDownloadEventListener(AdDownloadListener listener) {
        mAdInstallListener = listener;
    }
    // endregion

}
