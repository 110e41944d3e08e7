package ad.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import app.sdk.core.tracking.IllegalStateFailure;
import app.sdk.core.tracking.Sticker;
import app.ads.bundle.FeatureFlags;
import app.sdk.core.tracking.LoadTracking;
import app.sdk.core.tracking.resolve.ResolveAdData;
import app.analytics.dispatch.params.EventParams;
import app.bidding.sort.BiddingSource;
import app.sdk.core.bidding.DimenUtils;
import app.ads.listeners.AdEventListener;
import app.sdk.core.listeners.VideoCompletionListener;
import app.util.core.TaskExecutor;
import ad.event.AdTrackingInfo;
import app.sdk.core.ad.params.BiddingType;
import app.sdk.core.ad.params.Layer;
import ad.cache.AdNetworkLoader;
import app.sdk.core.ad.error.AdError;
import app.sdk.core.ad.error.AdExecutors;
import app.ads.core.ErrorCode;
import ad.event.AdStatus;
import app.sdk.core.loader.AdLoaderUtils;
import app.sdk.core.style.AdSize;
import app.sdk.core.style.AdStyle;
import ad.base.AdCallback;
import app.sdk.core.callback.AdLoaderFactory;
import common.strings.core.codec.StringDecoder;

public abstract class AbstractAd<T> extends AppContext implements BiddingSource, DimenUtils {
    public static final String TAG = null;
    public static final boolean DEBUG = false;

    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public Context mContext;
    public String mPlacementId;
    public boolean isTimeout;
    public ImageLoader2 mEventListener;
    public boolean isFromCache;
    public boolean isSupportDeepLink;
    public AdSize mAdSize;
    public boolean isDestroyed;

    public static long timeoutStartTimeMillis;

    public AbstractAd(Context context, Layer layer, ImageLoader2 imageLoader2) {
        mContext = context;
        mBaseAdParameter = layer;
        mEventListener = imageLoader2;
        mTimestamp = layer.timestamp;
        sampleClassName = layer.className;
        sourceTag = layer.sourceTag;
        sourceTypeTag = layer.sourceType;
        SessionId = layer.sessionId;
        isSupportDeepLink = layer.supportDeepLink;
        mAdSize = layer.adSize;
    }

    //==============================================================================================
    // 对外提供的子类需要使用的方法和需要实现的API接口
    //==============================================================================================

    /**
     * 广告数据加载成功
     */
    public void succeed(T value) {
        loadAdSucceed(value);
    }

    @Override
    public long getExpiredTime() {
        return 0;
    }

    @Override
    public int getCost() {
        return mBaseAdParameter.cost;
    }

    /**
     * 广告数据加载失败
     */
    public void fail(AdError error, String message) {
        if (!(error != null && ErrorCode.SSP_SERVER_ERROR.paramJson.equals(error.errorMessage)
                && ErrorCode.SSP_SERVER_ERROR.message.equals(error.paramJson) && DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG))) {
            logSourceFailEvent(error, message);
        }

        loadAdFail(error);
    }

    public void notifyDownloadStart(String sourceType) {

    }

    public void notifyDownloadEnd(String downloadType, @NonNull String sourceType, String offerClassName, String unitId, String time) {
        ResolveAdData adSessionData = getResolveAdData();
        String fullUrl = null;
        String requestInfo = null;
        if (adSessionData != null) {
            fullUrl = adSessionData.url;
            requestInfo = adSessionData.sourceType;
        }
        AdLoaderFactory.getInstance().getCallback().or(AdCallback.DEFAULT).onEnd(downloadType, sourceType, offerClassName, time, fullUrl, unitId, requestInfo);
    }

    public void notifyInstalled(String downloadType, @NonNull String sourceType, String offerClassName, String unitId, String time) {
        ResolveAdData adSessionData = getResolveAdData();
        String fullUrl = null;
        String requestInfo = null;
        if (adSessionData != null) {
            fullUrl = adSessionData.url;
            requestInfo = adSessionData.sourceType;
        }
        AdLoaderFactory.getInstance().getCallback().or(AdCallback.DEFAULT).report(downloadType, sourceType, offerClassName, time, fullUrl, unitId, requestInfo);
    }

    public abstract boolean onHulkAdError(AdError errorInfo);

    //==============================================================================================
    // 本类提供的解析方式
    //==============================================================================================

    public String onParseJsonParameter(String param) {
        return getPlacementId(param);
    }

    private String getPlacementId(String constant) {
        JSONObject placement = null;
        try {
            placement = new JSONObject(constant);
        } catch (Exception e) {/*no op*/}
        if (placement == null) return "";
        return placement.optString(StringDecoder.decode(""));
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    public String getUnitId() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.unitId;
        }
        return "";
    }

    public String getOfferClass() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.offerClass;
        }
        return "";
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }
        mEventListener = null;
    }

    /**
     * 广告样式
     */
    public abstract AdStyle onHulkAdStyle();


    public void onHulkAdReady() {
    }

    /**
     * 加载广告API、需要子类实现
     */
    public abstract void onHulkAdLoad();

    /**
     * 广告加载成功API、返回约定好的实际广告数据
     *
     * @param value 约定好的实际广告数据对象
     */
    public abstract AbstractAd<T> onHulkAdSucceed(T value);

    public abstract void setContentAd(T value);

    /**
     * the implementation of interface of BiddingSource, which supports bidding or not.
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    /**
     * the implementation of interface of BiddingSource, get the eCPM for this ad.
     */
    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    /**
     * the implementation of interface of DimenUtils.
     */
    @Override
    public void onReceive(@NonNull DimenUtils.AdLoadedListener MaskParams) {

    }

    /**
     * 广告销毁
     */
    public abstract void onHulkAdDestroy();

    //==============================================================================================
    // 广告状态相关
    //==============================================================================================

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public boolean isExpired() {
        if (super.isExpired()) return true;

        long current = System.currentTimeMillis();
        boolean abNormal = current < mTimestamp || current - mTimestamp > mExpireTime;
        return abNormal;
    }

    @Override
    public boolean isValidAd() {
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    public abstract boolean isVideoCompletionCallbackSupported();

    public final void doOnVideoCompletion() {
        TaskExecutor.getMainExecutor().execute(() -> {
            AdEventListener eventListener = getEventListener();
            if (eventListener instanceof VideoCompletionListener) {
                ((VideoCompletionListener) eventListener).onVideoComplete();
            }
        });
    }

    //==============================================================================================
    // 广告加载流程
    //==============================================================================================

    public void load() {
        loadAdStart();
    }

    private void loadAdStart() {
        mPlacementId = onParseJsonParameter(mBaseAdParameter.paramJson);
        if (TextUtils.isEmpty(mPlacementId)) {
            AdError error = new AdError(ErrorCode.NO_PLACEMENT.paramJson, ErrorCode.NO_PLACEMENT.message);
            fail(error, error.errorMessage);
            return;
        }

        onHulkAdReady();

        startWaitingTimeout();

        internalLoadStart();

        //用于鉴定对应广告源是否同步
        String sourceType = mBaseAdParameter.sourceType;
        if (StringDecoder.decode("").equals(sourceType)
                || StringDecoder.decode("").equals(sourceType)) {
            AdExecutors.LOAD_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        } else {
            onHulkAdLoad();
        }
    }

    private void loadAdFail(AdError error) {

        internalLoadFail(error);

        if (!onHulkAdError(error)) {
            if (mEventListener != null) {
                mEventListener.onAdFailed(error, null);
                mEventListener = null;
            }
        }
    }

    private void loadAdSucceed(T value) {

        mBaseAdParameter.timestamp = System.currentTimeMillis();
        mTimestamp = mBaseAdParameter.timestamp;
        internalLoadSucceed();

        AbstractAd<T> ad = onHulkAdSucceed(value);

        logSourceSucceedEvent(new AdError(ErrorCode.SUCCESS.paramJson, ErrorCode.SUCCESS.message));

        setExpireTime();

        if (!isTimeout) {
            if (mEventListener != null) {
                if (mEventListener != null) {
                    mEventListener.onAdLoaded(ad, false);
                    mEventListener = null;
                }
                return;
            }
        }

        if (mBaseAdParameter.isCached) addRewardCache(ad);
    }

    private void loadAdDestroy() {
        internalDestroy();
        onHulkAdDestroy();
    }

    //==============================================================================================
    //  内部处理
    //==============================================================================================

    private void internalLoadStart() {
        logSourceRequestEvent();
    }

    private void internalLoadFail(AdError error) {
        mMainHandler.removeCallbacksAndMessages(null);

    }

    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);

    }
    //==============================================================================================
    // 超时相关处理
    //==============================================================================================

    private void startWaitingTimeout() {
        final long timeout = mBaseAdParameter.timeoutMillis;
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeout);
    }

    private void onTimeout() {
        isTimeout = true;

        if (FeatureFlags.isEnabled()) {
            EventParams eventParams = new EventParams();
            eventParams.setSessionId(StringDecoder.decode(""));
            eventParams.setAction(StringDecoder.decode(""));
            eventParams.setDuration(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            if (mBaseAdParameter != null) {
                eventParams.setTimestamp(mBaseAdParameter.sessionId);
                eventParams.setUnitId(mBaseAdParameter.unitId);
                eventParams.setClassName(mBaseAdParameter.sourceTag);
                eventParams.setSourceType(mBaseAdParameter.sourceType);
                eventParams.setReason(mBaseAdParameter.reason);
                eventParams.setExpire((int) mBaseAdParameter.timeoutMillis);
                eventParams.setLoadTime((int) (SystemClock.elapsedRealtime() - mBaseAdParameter.startTime));
                eventParams.build().report();
            }
        }

        loadAdFail(new AdError(ErrorCode.TIMEOUT.paramJson, ErrorCode.TIMEOUT.message));
    }

    //==============================================================================================
    // 上报相关
    //==============================================================================================

    private void logSourceRequestEvent() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(AdError error) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        trackingLoad(error, isTimeout, ErrorCode.SUCCESS.paramJson);
    }

    private void logSourceFailEvent(AdError error, String message) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        if (isTimeout) {
            error = new AdError(ErrorCode.TIMEOUT.paramJson, ErrorCode.TIMEOUT.message);
        }

        trackingLoad(error, isTimeout, message);

    }

    private void trackinCallShowAd() {
        mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84024181);
        sticker.report(this, mBaseAdParameter, mBaseAdParameter.getCallShowTag(), isFromCache);
        IllegalStateFailure.report(sticker);
    }

    @Override
    public void recordCallShowAd() {
        trackinCallShowAd();
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029813);
        sticker.report(this, mBaseAdParameter, mBaseAdParameter.getClickTag(), isFromCache);
        IllegalStateFailure.report(sticker);
    }

    @Override
    public void recordClick() {
        trackingClick();
    }

    private void trackingDismiss() {
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84020853);
        sticker.report(this, mBaseAdParameter, mBaseAdParameter.getDismissTag(), isFromCache);
        IllegalStateFailure.report(sticker);
    }

    @Override
    public void recordDismiss() {
        trackingDismiss();
    }

    private void trackingExposure() {
        mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84018805);
        sticker.report(this, mBaseAdParameter, mBaseAdParameter.getExposureTag(), isFromCache);
        IllegalStateFailure.report(sticker);
    }

    @Override
    public void recordExposure() {
        trackingExposure();
    }

    private void trackingImpression() {
        mBaseAdParameter.impTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029557);
        sticker.report(this, mBaseAdParameter, mBaseAdParameter.getImpressionTag(), isFromCache);
        IllegalStateFailure.report(sticker);
    }

    @Override
    public void recordImp() {
        trackingImpression();

        AdStatus.report();
    }

    private void trackingReward() {
        mBaseAdParameter.rewardTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84021109);
        sticker.report(this, mBaseAdParameter, mBaseAdParameter.getReward(), isFromCache);
        IllegalStateFailure.report(sticker);
    }

    @Override
    public void recordReward() {
        trackingReward();
    }

    private void trackingLoad(AdError error, boolean isTimeout, String reason) {
        AdTrackingInfo adTrackingInfo = mBaseAdParameter;
        double loadEcpm = adTrackingInfo.ecpm;
        if (adTrackingInfo.biddingType == BiddingType.NONE && isBiddingSupported()) {
            loadEcpm = this.getBiddingECPM().or(0);
        }
        LoadTracking loadTracking = new LoadTracking();
        loadTracking.fill(mBaseAdParameter, mBaseAdParameter.getPlacement(), error.errorMessage, isTimeout, reason, adTrackingInfo.biddingType, loadEcpm);
        IllegalStateFailure.report(loadTracking);
    }

    private void setExpireTime() {
        long expiredTime = getExpiredTime();
        if (expiredTime > 0) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.expireTime;
        }
    }

    private void addRewardCache(AbstractAd<T> ad) {
        AdNetworkLoader cache = new AdNetworkLoader();
        cache.setAd(ad);
        isFromCache = true;
        AdLoaderUtils.getInstance().addRewardCache(ad.getUnitId(), mPlacementId, cache);
    }
}
