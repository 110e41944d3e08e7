/*
 * Abstract base that runs one ad-source load and reports on it afterwards. load() parses a
 * placement id from the tracking info's JSON, arms a main-thread timeout, then calls the
 * subclass's onHulkAdLoad either on AdExecutors.LOAD_EXECUTOR or inline, depending on sourceType.
 * Subclasses report back through succeed or fail. Both paths cancel the pending timeout, log load
 * tracking, and hand the ad or error to the AdStateCallback once before dropping it. The timeout
 * runnable sets isTimeout and goes through the same failure path, so a success that arrives later
 * is not delivered to the listener but can still go to the reward cache. The record* methods stamp
 * times on the shared AdTrackingInfo and submit Sticker tasks to TaskRunner.
 */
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

import app.ads.bundle.TaskRunner;
import app.ads.sdk.bundle.Sticker;
import app.ads.bundle.FeatureFlags;
import app.sdk.core.tracking.LoadTracking;
import app.cache.tracking.report.ReportRecord;
import app.ads.mediation.events.TimeoutEvent;
import app.bidding.sort.BiddingSource;
import app.bidding.sort.BiddingResultCallback;
import app.ads.listeners.AdEventListener;
import app.ads.listeners.AdEventListener3;
import app.util.core.TaskExecutor;
import ad.event.AdTrackingInfo;
import app.sdk.core.ad.params.BiddingType;
import ad.event.AdTrackingInfo;
import ad.cache.AdNetworkLoader;
import app.ads.core.TextPair;
import app.sdk.core.ad.error.AdExecutors;
import app.ads.core.ErrorCode;
import app.ads.core.base.common.stats.ImpressionStats;
import app.analytics.dispatch.cache.RewardAdCache;
import app.ads.bridge.AdSize;
import app.ads.core.style.AdStyle;
import ads.config.EventListener2;
import ads.config.CallbackRegistry;
import common.strings.core.codec.StringDecoder;

/**
 * T is the network-specific ad object that a subclass passes to succeed and receives back in
 * onHulkAdSucceed and setContentAd.
 */
public abstract class AbstractAd<T> extends BaseAd implements BiddingSource, BiddingResultCallback {
    public static final String TAG = null;
    public static final boolean DEBUG = false;

    /**
     * Main-looper handler that only ever holds the timeout runnable, so each
     * removeCallbacksAndMessages(null) call in this class cancels that timer.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public Context mContext;
    public String mPlacementId;
    /**
     * Set only by onTimeout and never cleared here. Once true, a later success skips the listener,
     * and any later failure is logged with the TIMEOUT code.
     */
    public boolean isTimeout;
    /**
     * One-shot callback that is nulled after the first success or failure delivery, and on
     * destroy, so it fires at most once per load.
     */
    public AdStateCallback mEventListener;
    public boolean isFromCache;
    public boolean isSupportDeepLink;
    public AdSize mAdSize;
    public boolean isDestroyed;

    /**
     * Static, so it is shared by every instance. Each startWaitingTimeout overwrites it, and
     * onTimeout measures its duration from the most recent start.
     */
    public static long timeoutStartTimeMillis;

    /**
     * Copies identity, tag, session and size fields out of the tracking info into BaseAd fields.
     * The layer argument is dereferenced directly, so it must be non-null.
     */
    public AbstractAd(Context context, AdTrackingInfo layer, AdStateCallback imageLoader2) {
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
        // Subclasses call this when the network returns an ad. All success handling happens in
        // loadAdSucceed.
        loadAdSucceed(value);
    }

    @Override
    public long getExpiredTime() {
        // Returning 0 makes setExpireTime fall back to the parameter's cacheTtl. A subclass that
        // returns a positive value overrides that fallback.
        return 0;
    }

    @Override
    public int getCost() {
        return mBaseAdParameter.cost;
    }

    /**
     * 广告数据加载失败
     */
    public void fail(TextPair error, String message) {
        // The source-fail event is skipped only when the error matches SSP_SERVER_ERROR in both
        // code and message and the day-of-month checker reports out of bounds for that scene. A
        // null or any other error is always logged, and loadAdFail runs in every case.
        if (!(error != null && ErrorCode.SSP_SERVER_ERROR.paramJson.equals(error.code)
                && ErrorCode.SSP_SERVER_ERROR.message.equals(error.message) && DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG))) {
            logSourceFailEvent(error, message);
        }

        loadAdFail(error);
    }

    public void notifyDownloadStart(String sourceType) {

    }

    public void notifyDownloadEnd(String downloadType, @NonNull String sourceType, String offerClassName, String unitId, String time) {
        // Takes the url and sourceType from getResolveAdData when it is available and leaves them
        // null otherwise. The registry listener falls back to EventListener2.NO_OP, so no null
        // check is needed before calling onEnd.
        ReportRecord adSessionData = getResolveAdData();
        String fullUrl = null;
        String requestInfo = null;
        if (adSessionData != null) {
            fullUrl = adSessionData.url;
            requestInfo = adSessionData.sourceType;
        }
        CallbackRegistry.getInstance().getListener().or(EventListener2.NO_OP).onEnd(downloadType, sourceType, offerClassName, time, fullUrl, unitId, requestInfo);
    }

    public void notifyInstalled(String downloadType, @NonNull String sourceType, String offerClassName, String unitId, String time) {
        ReportRecord adSessionData = getResolveAdData();
        String fullUrl = null;
        String requestInfo = null;
        if (adSessionData != null) {
            fullUrl = adSessionData.url;
            requestInfo = adSessionData.sourceType;
        }
        // Builds the same arguments as notifyDownloadEnd, but forwards them to the listener's
        // onStart.
        CallbackRegistry.getInstance().getListener().or(EventListener2.NO_OP).onStart(downloadType, sourceType, offerClassName, time, fullUrl, unitId, requestInfo);
    }

    /**
     * Return true when the subclass has handled the error itself. The listener is then neither
     * notified nor released.
     */
    public abstract boolean onHulkAdError(TextPair errorInfo);

    //==============================================================================================
    // 本类提供的解析方式
    //==============================================================================================

    public String onParseJsonParameter(String param) {
        return getPlacementId(param);
    }

    /**
     * Returns "" for input that does not parse as JSON. loadAdStart turns an empty id into a
     * NO_PLACEMENT failure.
     */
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

    /**
     * Falls back to "" when no tracking parameter is set. addRewardCache uses this value as the
     * cache key.
     */
    public String getUnitId() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.adUnit;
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
        // Teardown runs unless the ad timed out without being displayed. For example, a timed-out
        // ad that was already shown is still torn down. The listener is dropped in every case, so
        // no callbacks follow a destroy.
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
        // With the default of false, trackingLoad keeps the configured ecpm instead of asking for
        // a bidding eCPM.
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
     * the implementation of interface of BiddingResultCallback.
     */
    @Override
    public void onReceive(@NonNull BiddingResultCallback.BiddingResult MaskParams) {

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
        // Expired when the base class says so, when the clock is earlier than the load timestamp,
        // or when the elapsed time exceeds mExpireTime. Example: with mTimestamp 1000 and
        // mExpireTime 3600000, a current time of 3601001 gives an elapsed time of 3600001, so the
        // ad is expired.
        if (super.isExpired()) return true;

        long current = System.currentTimeMillis();
        boolean abNormal = current < mTimestamp || current - mTimestamp > mExpireTime;
        return abNormal;
    }

    @Override
    public boolean isValidAd() {
        // All three conditions are required, so a loaded ad that is destroyed or past its TTL is
        // not valid.
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    public abstract boolean isVideoCompletionCallbackSupported();

    public final void doOnVideoCompletion() {
        // Posted to the main thread. Only listeners that implement AdEventListener3 receive the
        // onAdLoaded call; other listeners are ignored.
        TaskExecutor.getMainThreadExecutor().execute(() -> {
            AdEventListener eventListener = getEventListener();
            if (eventListener instanceof AdEventListener3) {
                ((AdEventListener3) eventListener).onAdLoaded();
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
        // Parsing comes first. An empty id fails immediately, before the timeout is armed and
        // before any network call.
        mPlacementId = onParseJsonParameter(mBaseAdParameter.paramJson);
        if (TextUtils.isEmpty(mPlacementId)) {
            TextPair error = new TextPair(ErrorCode.NO_PLACEMENT.paramJson, ErrorCode.NO_PLACEMENT.message);
            fail(error, error.code);
            return;
        }

        // The timeout is armed before the load starts. A load that succeeds synchronously inline
        // therefore still cancels the timer in internalLoadSucceed.
        onHulkAdReady();

        startWaitingTimeout();

        internalLoadStart();

        //用于鉴定对应广告源是否同步
        String sourceType = mBaseAdParameter.sourceType;
        // The two matching source types run onHulkAdLoad on LOAD_EXECUTOR. Every other type runs
        // it on the caller's thread.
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

    private void loadAdFail(TextPair error) {

        // Cancels the timeout first so the pending runnable cannot trigger a second failure for
        // the same load.
        internalLoadFail(error);

        // The listener gets the error and is released only if the subclass did not handle it.
        if (!onHulkAdError(error)) {
            if (mEventListener != null) {
                mEventListener.onAdFailed(error, null);
                mEventListener = null;
            }
        }
    }

    private void loadAdSucceed(T value) {

        // The load timestamp is reset at success, so isExpired measures age from this moment
        // rather than from request time.
        mBaseAdParameter.timestamp = System.currentTimeMillis();
        mTimestamp = mBaseAdParameter.timestamp;
        internalLoadSucceed();

        // The instance returned by the subclass is the one that is delivered, tracked and cached.
        AbstractAd<T> ad = onHulkAdSucceed(value);

        logSourceSucceedEvent(new TextPair(ErrorCode.SUCCESS.paramJson, ErrorCode.SUCCESS.message));

        // Runs after onHulkAdSucceed, so an overridden getExpiredTime can use data the subclass
        // stored from the ad.
        setExpireTime();

        // Delivers only when the ad has not timed out and a listener remains, and the return then
        // skips caching. A timed-out ad, or one with no listener, falls through to the reward
        // cache when isCached is set.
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

    private void internalLoadFail(TextPair error) {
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
        // Used as a postDelayed delay in milliseconds. Pending callbacks are cleared first so only
        // one timer exists per instance.
        final long timeout = mBaseAdParameter.timeout;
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

        // The timeout event is dispatched only when the feature flag is on and the parameter is
        // non-null. Duration comes from the static start time, and total time from the parameter's
        // startTime, narrowed to int.
        if (FeatureFlags.isEnabled()) {
            TimeoutEvent eventParams = new TimeoutEvent();
            eventParams.setName(StringDecoder.decode(""));
            eventParams.setCategory(StringDecoder.decode(""));
            eventParams.setDuration(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            if (mBaseAdParameter != null) {
                eventParams.setSessionId(mBaseAdParameter.sessionId);
                eventParams.setUnitId(mBaseAdParameter.adUnit);
                eventParams.setSourceTag(mBaseAdParameter.sourceTag);
                eventParams.setSourceType(mBaseAdParameter.sourceType);
                eventParams.setRequestTag(mBaseAdParameter.reason);
                eventParams.setTimeout((int) mBaseAdParameter.timeout);
                eventParams.setTotalTime((int) (SystemClock.elapsedRealtime() - mBaseAdParameter.startTime));
                eventParams.build().dispatch();
            }
        }

        // A timeout reaches the listener exactly like a network failure, carrying the TIMEOUT
        // code.
        loadAdFail(new TextPair(ErrorCode.TIMEOUT.paramJson, ErrorCode.TIMEOUT.message));
    }

    //==============================================================================================
    // 上报相关
    //==============================================================================================

    private void logSourceRequestEvent() {
        // Records the request start on the shared parameter, which is later reported with the load
        // tracking.
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(TextPair error) {
        // The success path stamps the same failTime field that the failure path stamps.
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        trackingLoad(error, isTimeout, ErrorCode.SUCCESS.paramJson);
    }

    private void logSourceFailEvent(TextPair error, String message) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        // After a timeout, the logged code is always TIMEOUT whatever error was passed in, while
        // the original message is kept as the reason.
        if (isTimeout) {
            error = new TextPair(ErrorCode.TIMEOUT.paramJson, ErrorCode.TIMEOUT.message);
        }

        trackingLoad(error, isTimeout, message);

    }

    private void trackinCallShowAd() {
        mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        // Each record method follows the same pattern: stamp a time on the parameter, set up a
        // Sticker with the matching tag and the isFromCache flag, and run it through TaskRunner.
        Sticker sticker = new Sticker(84024181);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getCallShowTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    @Override
    public void recordCallShowAd() {
        trackinCallShowAd();
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029813);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getClickTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    @Override
    public void recordClick() {
        trackingClick();
    }

    private void trackingDismiss() {
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84020853);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getDismissTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    @Override
    public void recordDismiss() {
        trackingDismiss();
    }

    private void trackingExposure() {
        mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84018805);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getExposureTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    @Override
    public void recordExposure() {
        trackingExposure();
    }

    private void trackingImpression() {
        mBaseAdParameter.impTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029557);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getImpressionTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    @Override
    public void recordImp() {
        trackingImpression();

        // Impressions are also counted in ImpressionStats, in addition to the tracking task.
        ImpressionStats.onImpression();
    }

    private void trackingReward() {
        mBaseAdParameter.rewardTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84021109);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getReward(), isFromCache);
        TaskRunner.run(sticker);
    }

    @Override
    public void recordReward() {
        trackingReward();
    }

    private void trackingLoad(TextPair error, boolean isTimeout, String reason) {
        AdTrackingInfo adTrackingInfo = mBaseAdParameter;
        double loadEcpm = adTrackingInfo.ecpm;
        // The bidding eCPM replaces the configured ecpm only when biddingType is NONE and the
        // source supports bidding. An absent value becomes 0.
        if (adTrackingInfo.biddingType == BiddingType.NONE && isBiddingSupported()) {
            loadEcpm = this.getBiddingECPM().or(0);
        }
        LoadTracking loadTracking = new LoadTracking();
        loadTracking.fill(mBaseAdParameter, mBaseAdParameter.getPlacement(), error.code, isTimeout, reason, adTrackingInfo.biddingType, loadEcpm);
        TaskRunner.run(loadTracking);
    }

    private void setExpireTime() {
        // Example: the default getExpiredTime returns 0, so mExpireTime becomes the parameter's
        // cacheTtl.
        long expiredTime = getExpiredTime();
        if (expiredTime > 0) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.cacheTtl;
        }
    }

    private void addRewardCache(AbstractAd<T> ad) {
        // Wraps the ad in an AdNetworkLoader keyed by unit id and placement id. isFromCache is set
        // on this instance, so later tracking tasks mark the ad as served from the cache.
        AdNetworkLoader cache = new AdNetworkLoader();
        cache.setAbstractAd(ad);
        isFromCache = true;
        RewardAdCache.getInstance().addAd(ad.getUnitId(), mPlacementId, cache);
    }
}
