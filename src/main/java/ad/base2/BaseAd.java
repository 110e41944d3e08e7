/*
 * Shared base for ads that passes display, click, dismiss and download events to a caller listener
 * and an inner listener. Each notify method first calls an abstract record hook that subclasses
 * implement, then forwards to whichever listeners are non-null. Impression, exposure, click and
 * call-show events are guarded by boolean flags, so their hooks run at most once per instance,
 * while dismissal is reported on every call. Download callbacks are forwarded only when an install
 * listener is set.
 */
package ad.base2;

import ad.event.AdTrackingInfo;
import app.ads.listeners.AdDownloadListener;
import app.ads.listeners.AdEventListener2;
import app.adblock.prefs.ConfigStore;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ub95ub9fubbe.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8uba9ubb0ubcdubc7.AdTracker;

/**
 * 广告类的父类，提供广告显示，点击，关闭通知方法
 */

public abstract class BaseAd<EventListener extends AdEventListener2, Parmeter extends AdTrackingInfo> extends ad.event.BaseAd<Parmeter> {
	public static final String TAG = StringDecryptor.decrypt("");
	public static final boolean DEBUG = false;
	/**
	 * Listener set by the ad's caller; in each notify method it is told before the inner listener.
	 */
	public EventListener mEventListener;
	/**
	 * Internal listener notified after mEventListener; either may be null.
	 */
	public AdEventListener2 mInnerEventListener;
	public AdDownloadListener mAdInstallListener;
	/**
	 * Set by the first notifyAdDisplayed; after that, display calls only track and no longer
	 * record or notify.
	 */
	public boolean isDisplayed;
	public boolean isClicked;
	public boolean isExposure;
	public boolean isCallShowAd;

	public boolean isDisplayed() {
		return isDisplayed;
	}

	public boolean isClicked() {
		return isClicked;
	}

	/**
	 * 通知下载监听器：开始下载
	 */
	public void onDownloadStart(String packageName) {
		if (mAdInstallListener != null) {
			mAdInstallListener.onDownloadStart(packageName);
		}
	}
	
	/**
	 * 通知下载监听器：下载完成
	 */
	public void onDownloadFinished(String packageName) {
		if (mAdInstallListener != null) {
			mAdInstallListener.onDownloadFinished(packageName);
		}
	}
	
	/**
	 * 通知下载监听器：下载失败
	 */
	public void onDownloadFailed(String packageName) {
		if (mAdInstallListener != null) {
			mAdInstallListener.onDownloadFailed(packageName);
		}
	}

	/**
	 * 通知下载监听器：已安装
	 */
	public void onInstalled(String packageName) {
		if (mAdInstallListener != null) {
			mAdInstallListener.onInstalled(packageName);
		}
	}
	
	
	public abstract boolean isAdLoaded();
	
	public abstract boolean isDestroyed();

	
	/**
	 * 显示广告
	 */
	public abstract void show();
	
	/**
	 * 销毁广告
	 */
	public abstract void destroy();

	public void setEventListener(EventListener listener) {
		mEventListener = listener;
	}

	public EventListener getEventListener() { return mEventListener; }
	
	public void setInnerrEventListener(AdEventListener2 listener) {
		mInnerEventListener = listener;
	}

	/**
	 * 设置广告下载监听器
	 */
	public void setDownloadEventListener(AdDownloadListener listener) {
		mAdInstallListener = listener;
	}

	/**
	 * 通知广告已经被关闭
	 */
	public void notifyAdDismissed() {
		// No flag guards dismissal, so each call records and notifies again.
		recordDismiss();
		//通知给广告调用方自己赋值的监听器广告已经被关闭
		if (mEventListener != null) {
			mEventListener.onAdDismissed();
		}
		//通知内部监听器
		if (mInnerEventListener != null) {
			mInnerEventListener.onAdDismissed();
		}
	}

	public abstract void recordDismiss();

	/**
	 * 通知广告已经展示
	 */
	public void notifyAdDisplayed() {
		
		// Only the first call records the impression and notifies listeners; later calls go
		// straight to tracking.
		if (!isDisplayed) {
			isDisplayed = true;
			recordImp();
			if (mEventListener != null) {
				mEventListener.onAdImpression();
			}
			if (mInnerEventListener != null) {
				mInnerEventListener.onAdImpression();
			}
		}
		// This runs outside the guard, so every display call is tracked, not just the first.
		AdTracker.trackImp(mBaseAdParameter);
	}

	public abstract void recordImp();

	public void notifyAdExposure() {
		// Exposure has no listener callback; the first call runs recordExposure and later calls do
		// nothing.
		if (!isExposure) {
			isExposure = true;
			recordExposure();
		}
	}

	public abstract void recordExposure();

	/**
	 * 通知广告已经被点击
	 */
	public void notifyAdClicked() {

		// The flag is set only after the hook, tracker and listeners have run, so each of them
		// fires once per ad.
		if (!isClicked) {
			recordClick();
			AdTracker.trackClick(mBaseAdParameter);
			if (mEventListener != null && !isClicked) {
				mEventListener.onAdClicked();
			}
			if (mInnerEventListener != null && !isClicked) {
				mInnerEventListener.onAdClicked();
			}
			isClicked = true;
		}
	}

	public abstract void recordClick();

	public void notifyCallShowAd() {
		// When the config flag is off, nothing happens and isCallShowAd stays false, so a later
		// call made after the flag is enabled can still record.
		if (ConfigStore.getInstance(AppInfo.getContext()).isFlagEnabled()) {
			if (!isCallShowAd) {
				isCallShowAd = true;
				recordCallShowAd();
			}
		}
	}

	public abstract void recordCallShowAd();
}
