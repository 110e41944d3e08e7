package ads.mediation.core.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import app.ads.bundle.TaskRunner;
import app.ads.mediation.stats.Sticker;
import app.ads.bundle.FeatureFlags;
import app.ads.mediation.stats.LoadTracker;
import ad.cache.AdNetworkLoader;
import app.bidding.sort.BiddingSource;
import app.bidding.sort.BiddingResultCallback;
import app.ads.mediation.listeners.AdCallback;
import app.analytics.dispatch.cache.SplashAdCache;
import app.ads.mediation.format.AdSize;
import app.ads.mediation.format.AdType;
import app.ads.mediation.events.TimeoutEvent;
import ads.config.CallbackRegistry;
import ads.config.EventListener2;
import app.ads.mediation.splash.common.AdExecutors;
import app.ads.core.ErrorCode;
import app.ads.mediation.splash.common.MaskParams;
import app.ads.mediation.splash.common.impression.ImpressionMonitor;
import app.ads.mediation.splash.holder.FontLoader;
import ad.event.AdTrackingInfo;
import app.ads.mediation.splash.params.ImageLoader2;

import app.display.hdr.device.StringDecryptor;

public abstract class SplashAd<T> extends AdLoaderFactory<AdCallback, ImageLoader2> implements BiddingResultCallback, BiddingSource {

    public EventTracker mCustomEventSplashAdListener;
    public boolean isDestroyed;
    public boolean isTimeout;
    public int mTimeout;
    public String mPlacementId;
    public Context mContext;

    public boolean isSupportDeepLink;
    public boolean isInterWrapper;
    public boolean isFromCache;
    public View mSkipView;
    public AdSize mAdSize;

    public static long timeoutStartTimeMillis;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = null;
    public static final boolean DEBUG = false;

    public SplashAd(Context context, ImageLoader2 baseAdParameter, EventTracker listener) {
        super();
        mContext = context;
        mBaseAdParameter = baseAdParameter;
        mCustomEventSplashAdListener = listener;
        mTimestamp = mBaseAdParameter.timestamp;
        sampleClassName = mBaseAdParameter.className;
        sourceTag = mBaseAdParameter.sourceTag;
        sourceTypeTag = mBaseAdParameter.sourceTypeTag;
        SessionId = mBaseAdParameter.sessionId;
        isSupportDeepLink = mBaseAdParameter.supportDeepLink;
        mAdSize = mBaseAdParameter.adSize;
        mSkipView = mBaseAdParameter.skipView;
        isInterWrapper = mBaseAdParameter.interWrapper;
        mTimeout = (int) mBaseAdParameter.timeout;
    }

    private void addInterstitialCache(SplashAd<T> bean) {
        FontLoader bridge = new FontLoader();
        bridge.add(bean);
        isFromCache = true;
        SplashAdCache.getInstance().put(getUnitId(), mPlacementId, bridge);
    }


    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }


    private void internalLoadFail(MaskParams maskParams) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }


    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void loadAdDestroy() {
        internalDestroy();
        onHulkAdDestroy();
    }

    private void loadAdFail(MaskParams maskParams) {
        internalLoadFail(maskParams);
        if (!onHulkAdError(maskParams)) {
            if (mCustomEventSplashAdListener != null) {
                mCustomEventSplashAdListener.onAdFail(maskParams, null);
                mCustomEventSplashAdListener = null;
            }
        }
    }

    private void loadAdStart() {
        mPlacementId = onParseJsonParameter(mBaseAdParameter.placementJson);
        if (TextUtils.isEmpty(mPlacementId)) {
            MaskParams maskParams = new MaskParams(ErrorCode.sourceTag.placementJson, ErrorCode.sourceTag.errorMessage);
            fail(maskParams, maskParams.errorMessage);
            return;
        }
        onHulkAdReady();
        startWaitingTimeout();
        internalLoadStart();
        // for a matching source type the load runs on the shared executor
        if (StringDecryptor.decrypt("").equals(mBaseAdParameter.sourceTypeTag)) {
            AdExecutors.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        } else {
            onHulkAdLoad();
        }
    }

    private void loadAdSucceed(T t) {
        SplashAd<T> bean;
        internalLoadSucceed();
        mBaseAdParameter.timestamp = System.currentTimeMillis();
        mTimestamp = mBaseAdParameter.timestamp;
        bean = onHulkAdSucceed(t);
        MaskParams maskParams = new MaskParams(ErrorCode.sessionId.placementJson, ErrorCode.sessionId.errorMessage);
        logSourceSucceedEvent(maskParams);
        setExpireTime();
        if (!isTimeout) {
            if (mCustomEventSplashAdListener != null) {
                if (mCustomEventSplashAdListener != null) {
                    mCustomEventSplashAdListener.onAdSucceed(bean, false);
                    mCustomEventSplashAdListener = null;
                }
                return;
            }
        }

        if (bean != null && bean.isAllowAddCache()) {
            if (mBaseAdParameter.cacheEnabled) {
                addInterstitialCache(bean);
            }
        }
    }

    private void logSourceFailEvent(final MaskParams maskParams, String placement) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        trackingLoad(isTimeout ? new MaskParams(ErrorCode.timeoutTag.placementJson, ErrorCode.timeoutTag.errorMessage) : maskParams, isTimeout, placement);
    }

    private void logSourceRequestEvent() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(MaskParams placement) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        placement = isTimeout ? new MaskParams(ErrorCode.timeoutTag.placementJson, ErrorCode.timeoutTag.errorMessage) : placement;
        trackingLoad(placement, isTimeout, ErrorCode.sessionId.placementJson);
    }

    private void onTimeout() {
        isTimeout = true;
        if (FeatureFlags.isEnabled()) {
            TimeoutEvent timeoutEvent = new TimeoutEvent();
            timeoutEvent.setName(StringDecryptor.decrypt(""));
            timeoutEvent.setCategory(StringDecryptor.decrypt(""));
            timeoutEvent.setDuration(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            if (mBaseAdParameter != null) {
                timeoutEvent.setSessionId(mBaseAdParameter.sessionId);
                timeoutEvent.setUnitId(mBaseAdParameter.placementId);
                timeoutEvent.setSourceTag(mBaseAdParameter.sourceTag);
                timeoutEvent.setSourceType(mBaseAdParameter.sourceTypeTag);
                timeoutEvent.setRequestTag(mBaseAdParameter.requestTag);
                timeoutEvent.setTimeout((int) mBaseAdParameter.timeout);
                timeoutEvent.setTotalTime((int) (SystemClock.elapsedRealtime()
                        - mBaseAdParameter.startElapsedTime));
                timeoutEvent.build().report();
            }
        }
        loadAdFail(new MaskParams(ErrorCode.timeoutTag.placementJson, ErrorCode.timeoutTag.errorMessage));
    }

    private String parsePlacementId(String source) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(source);
        } catch (Exception e) {
            // invalid JSON yields an empty placement id below
        }

        if (jsonObject == null) {
            return "";
        }
        return jsonObject.optString(StringDecryptor.decrypt(""));
    }

    private void setExpireTime() {
        if (getExpiredTime() > 0) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.expireTime;
        }
    }

    private void startWaitingTimeout() {
        long timeout = mBaseAdParameter.timeout;
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeout);
    }

    private void trackinCallShowAd() {
        mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84024181);
        sticker.record(this, mBaseAdParameter, mBaseAdParameter.getPlacement(), isFromCache);
        TaskRunner.post(sticker);
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029813);
        sticker.record(this, mBaseAdParameter, mBaseAdParameter.placementJson(), isFromCache);
        TaskRunner.post(sticker);
    }

    private void trackingDismiss() {
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84020853);
        sticker.record(this, mBaseAdParameter, mBaseAdParameter.getDismissTag(), isFromCache);
        TaskRunner.post(sticker);
    }

    private void trackingExposure() {
        mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84018805);
        sticker.record(this, mBaseAdParameter, mBaseAdParameter.getExposureTag(), isFromCache);
        TaskRunner.post(sticker);
    }

    private void trackingImpression() {
        mBaseAdParameter.impressionTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029557);
        sticker.record(this, mBaseAdParameter, mBaseAdParameter.sessionId(), isFromCache);
        TaskRunner.post(sticker);
    }

    private void trackingLoad(MaskParams maskParams, boolean isTimeout, String eventType) {
        double ecpm;
        double floorPrice = mBaseAdParameter.floorPrice;
        if (mBaseAdParameter.biddingType == AdTrackingInfo.sessionId && isBiddingSupported()) {
            ecpm = getBiddingECPM().or(0);
        } else {
            ecpm = floorPrice;
        }

        LoadTracker loadTracker = new LoadTracker();
        loadTracker.fill(mBaseAdParameter, mBaseAdParameter.placement(), maskParams.errorMessage, isTimeout, eventType, mBaseAdParameter.biddingType, ecpm);
        TaskRunner.post(loadTracker);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }
        mCustomEventSplashAdListener = null;
    }

    public void fail(MaskParams maskParams, String event) {
        if (maskParams != null &&
                ErrorCode.serverError.placementJson.equals(maskParams.errorMessage) &&
                ErrorCode.serverError.errorMessage.equals(maskParams.sessionId)
                && DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
            // server errors beyond the log limit are not tracked
        } else {
            logSourceFailEvent(maskParams, event);
        }

        loadAdFail(maskParams);
    }


    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }


    @Override
    public int getCost() {
        return mBaseAdParameter.cost;
    }

    @Override
    public abstract long getExpiredTime();


    public String getOfferClass() {
        return mBaseAdParameter != null ? mBaseAdParameter.offerClass : "";
    }


    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    public String getUnitId() {
        return mBaseAdParameter != null ? mBaseAdParameter.placementId : "";
    }

    public abstract boolean isAllowAddCache();


    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }


    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis < mTimestamp || currentTimeMillis - mTimestamp > mExpireTime;
    }

    @Override
    public boolean isValidAd() {
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    public void load() {
        loadAdStart();
    }

    public void notifyDownloadEnd(String id, @NonNull String url, String md5, String title, String message) {
        AdNetworkLoader dataBean = getResolveAdData();
        String format = null;
        String adSourceTag = null;
        if (dataBean != null) {
            format = dataBean.sourceTypeTag;
            adSourceTag = dataBean.sourceTag;
        }
        EventListener2 eventListener = CallbackRegistry.getInstance().getListener().or(EventListener2.DEFAULT);
        eventListener.onDownload(id, url, md5, message, adSourceTag, title, format);
    }

    public void notifyInstalled(String id, @NonNull String apkAsset, String appName, String md5, String packageName) {
        AdNetworkLoader dataBean = getResolveAdData();
        String format = null;
        String adSourceTag = null;
        if (dataBean != null) {
            format = dataBean.sourceTypeTag;
            adSourceTag = dataBean.sourceTag;
        }
        EventListener2 eventListener = CallbackRegistry.getInstance().getListener().or(EventListener2.DEFAULT);
        eventListener.installed(id, apkAsset, appName, packageName, adSourceTag, md5, format);
    }

    public String onParseJsonParameter(String json) {
        return parsePlacementId(json);
    }

    public abstract void onHulkAdDestroy();

    public abstract boolean onHulkAdError(MaskParams maskParams);

    public abstract void onHulkAdLoad();

    public void onHulkAdReady() {
    }

    public abstract AdType onHulkAdStyle();

    public abstract SplashAd<T> onHulkAdSucceed(T t);

    @Override
    public void onReceive(@NonNull BiddingSource.BiddingResult result) {
    }

    @Override
    public void recordCallShowAd() {
        trackinCallShowAd();
    }

    @Override
    public void recordClick() {
        trackingClick();
    }

    @Override
    public void recordDismiss() {
        trackingDismiss();
    }

    @Override
    public void recordExposure() {
        trackingExposure();
    }

    @Override
    public void recordImp() {
        trackingImpression();
        ImpressionMonitor.onImpression();
    }

    public abstract void setContentAd(T t);

    public void succeed(T ad) {
        loadAdSucceed(ad);
    }

    @Override
    public String toString() {
        return mBaseAdParameter.toString()
                + StringDecryptor.decrypt("")
                + getOfferClass()
                + StringDecryptor.decrypt("")
                + getUnitId()
                + StringDecryptor.decrypt("")
                + isExpired()
                + StringDecryptor.decrypt("")
                + getPlacementId()
                + StringDecryptor.decrypt("")
                + isDisplayed()
                + StringDecryptor.decrypt("")
                + isAdLoaded();
    }


}
