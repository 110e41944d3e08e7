package ad.base2;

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
import app.ads.core.tracking.Sticker;
import app.ads.bundle.FeatureFlags;
import app.ads.core.tracking.LoadTrackEvent;
import app.ads.core.tracking.resolve.ResolveAdData;
import app.util.core.TaskExecutor;
import app.bidding.sort.BiddingSource;
import app.bidding.sort.BiddingResultCallback;
import app.ads.listeners.AdEventListener2;
import app.ads.listeners.AdEventCallback;
import ad.event.AdStatus;
import app.analytics.dispatch.params.BaseParams;
import app.ads.core.base.params.BiddingType;
import app.ads.core.base.cache.AdCacheItem;
import app.analytics.dispatch.cache.AdCache;
import app.ads.core.ErrorCode;
import app.ads.core.base.common.ErrorType;
import app.ads.core.base.common.LoadExecutor;
import app.ads.core.base.common.stats.ImpressionStats;
import app.analytics.dispatch.params.EventParams;
import app.ads.core.view.AdSize;
import app.ads.core.view.AdStyle;
import app.ads.core.download.DownloadTracker;
import app.ads.core.download.DownloadEventListener;

import lib.strings.core.codec.StringDecoder;

public abstract class InterstitialAdBase<T> extends BaseContext<AdEventListener2, AdStatus> implements BiddingSource,
        BiddingResultCallback {

    public static final String TAG = null;
    public static final boolean DEBUG = false;

    public String mPlacementId;
    public AdLoadedListener mEventInterstitialListener;

    public AdSize mAdSize;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public Context mContext;
    public boolean isSupportDeepLink;
    public boolean isFromCache;
    public boolean isTimeout;
    public boolean isDestroyed;

    public static long timeoutStartTimeMillis;

    public InterstitialAdBase(Context context, AdStatus eventParams, AdLoadedListener eventInterstitialListener) {
        mContext = context;
        mBaseAdParameter = eventParams;
        mEventInterstitialListener = eventInterstitialListener;
        sampleClassName = eventParams.sampleClassName;
        sourceTag = eventParams.sourceTag;
        sourceTypeTag = eventParams.sourceTypeTag;
        SessionId = eventParams.sessionId;
        isSupportDeepLink = eventParams.deepLinkSupported;
        mAdSize = eventParams.adSize;
    }

    public void onHulkAdReady() {
    }


    public abstract InterstitialAdBase<T> onHulkAdSucceed(T data);

    public abstract boolean onHulkAdError(ErrorCode errorCode);

    @Override
    public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {

    }

    public abstract AdStyle onHulkAdStyle();

    public abstract void onHulkAdLoad();

    public abstract void onHulkAdDestroy();

    public abstract boolean isVideoType();

    public abstract void setContentAd(T ad);


    private void onTimeout() {
        this.isTimeout = true;
        long timeoutCost = SystemClock.elapsedRealtime() - timeoutStartTimeMillis;
        if (FeatureFlags.decode()) {
            EventParams event = new EventParams();
            event.setName(StringDecoder.decode(""));
            event.setAction(StringDecoder.decode(""));
            event.withDuration(Long.toString(timeoutCost));
            BaseParams params = mBaseAdParameter;
            if (params != null) {
                event.setSessionId(params.sessionId);
                event.setUnitId(params.unitId);
                event.setSource(params.sourceTag);
                event.setSourceType(params.sourceTypeTag);
                event.setOffer(params.offer);
                event.setTimeout((int) params.timeoutMillis);
                event.setDuration((int) (SystemClock.elapsedRealtime() - params.startTime));
                event.decode().decode();
            }
        }

        loadAdFail(new ErrorCode(ErrorType.TIMEOUT.code, ErrorType.TIMEOUT.message));
    }

    @Override
    public void recordImp() {
        trackingImpression();
        ImpressionStats.onImpression();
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
    public void recordCallShowAd() {
        trackinCallShowAd();
    }

    @Override
    public void recordExposure() {
        trackingExposure();
    }

    @Override
    public long getExpiredTime() {
        return 0;
    }

    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    public void notifyInstalled(String action, @NonNull String packageName, String message, String unitId, String offerClass) {
        ResolveAdData resolveAdData = getResolveAdData();
        String sourceType = null;
        String extraInfo = null;
        if (resolveAdData != null) {
            sourceType = resolveAdData.sourceTypeTag;
            extraInfo = resolveAdData.extraInfo;
        }
        DownloadTracker.getInstance().getListener().or(DownloadEventListener.EMPTY).onInstalled(action, packageName, message, offerClass, extraInfo, unitId, sourceType);
    }

    public void notifyDownloadStart(String unitId) {

    }

    public void notifyDownloadEnd(String action, @NonNull String packageName,
                                  String message, String unitId, String offerClass) {
        ResolveAdData resolveAdData = getResolveAdData();
        String sourceType = null;
        String extraInfo = null;
        if (resolveAdData != null) {
            sourceType = resolveAdData.sourceTypeTag;
            extraInfo = resolveAdData.extraInfo;
        }
        DownloadTracker.getInstance().getListener().or(DownloadEventListener.EMPTY).onDownloadEnd(action, packageName, message, offerClass, extraInfo, unitId, sourceType);
    }

    public void load() {
        loadAdStart();
    }

    public void succeed(T ad) {
        loadAdSucceed(ad);
    }

    public void fail(ErrorCode errorCode, String message) {
        if (errorCode == null ||
                !ErrorType.SERVER_ERROR.code.equals(errorCode.code) ||
                !ErrorType.SERVER_ERROR.message.equals(errorCode.message) ||
                !DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
            logSourceFailEvent(errorCode, message);
        }

        loadAdFail(errorCode);
    }

    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }


    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadFail(ErrorCode errorCode) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void loadAdDestroy() {
        internalDestroy();
        onHulkAdDestroy();
    }

    private String parsePlacementId(String string) {
        JSONObject json = null;
        try {
            json = new JSONObject(string);
        } catch (Exception ex) {
        }
        if (json == null) {
            return "";
        }

        return json.optString(StringDecoder.decode(""));
    }

    private void loadAdStart() {
        mPlacementId = onParseJsonParameter(mBaseAdParameter.placementJson);
        if (TextUtils.isEmpty(mPlacementId)) {
            ErrorCode code = new ErrorCode(ErrorType.PLACEMENT_ID_EMPTY.code, ErrorType.PLACEMENT_ID_EMPTY.message);
            fail(code, code.code);
            return;
        }

        onHulkAdReady();
        startWaitingTimeout();
        internalLoadStart();

        String SDK_TYPE_V = mBaseAdParameter.sourceTypeTag;
        // only the listed source types are loaded on the background executor
        if (!StringDecoder.decode("").equals(SDK_TYPE_V)
                && !StringDecoder.decode("").equals(SDK_TYPE_V)
                && !StringDecoder.decode("").equals(SDK_TYPE_V)
                && !StringDecoder.decode("").equals(SDK_TYPE_V)
                && !StringDecoder.decode("").equals(SDK_TYPE_V)) {
            onHulkAdLoad();
        } else {
            LoadExecutor.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        }
    }

    private void loadAdFail(ErrorCode errorCode) {
        internalLoadFail(errorCode);

        boolean handle = onHulkAdError(errorCode);
        if (!handle && mEventInterstitialListener != null) {
            mEventInterstitialListener.onAdFailed(errorCode, null);
            mEventInterstitialListener = null;
        }
    }

    private void loadAdSucceed(T data) {
        internalLoadSucceed();

        mBaseAdParameter.timestamp = System.currentTimeMillis();
        this.mTimestamp = mBaseAdParameter.timestamp;
        InterstitialAdBase<T> eventTracker = onHulkAdSucceed(data);
        ErrorCode code = new ErrorCode(ErrorType.SUCCESS.code, ErrorType.SUCCESS.message);
        logSourceSucceedEvent(code);
        setExpireTime();

        if (!isTimeout && mEventInterstitialListener != null) {
            if (mEventInterstitialListener != null) {
                mEventInterstitialListener.onAdLoaded(eventTracker, false);
                mEventInterstitialListener = null;
            }
        } else if (mBaseAdParameter.shouldCache) {
            addInterstitialCache(eventTracker);
        }
    }

    private void setExpireTime() {
        long expireTime = getExpiredTime();
        if (expireTime > 0) {
            this.mExpireTime = getExpiredTime();
        } else {
            this.mExpireTime = mBaseAdParameter.expireTime;
        }
    }

    private void addInterstitialCache(InterstitialAdBase<T> instance) {
        AdCacheItem mAdCacheItem = new AdCacheItem();
        isFromCache = true;
        mAdCacheItem.add(instance);
        AdCache.getInstance().put(instance.getUnitId(), mPlacementId, mAdCacheItem);
    }

    private void startWaitingTimeout() {
        long timeout = mBaseAdParameter.timeoutMillis;
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeout);
    }

    @Override
    public boolean isValidAd() {
        return isAdLoaded() && !isDestroyed && !isExpired();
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

        long current = System.currentTimeMillis();
        return current < mTimestamp || (current - mTimestamp) > mExpireTime;
    }

    @Override
    public void destroy() {
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }

        mEventInterstitialListener = null;
    }

    private void logSourceFailEvent(ErrorCode errorCode, String message) {
        mBaseAdParameter.loadEndTime = SystemClock.elapsedRealtime();
        ErrorCode c = isTimeout ? new ErrorCode(
                ErrorType.TIMEOUT.code,
                ErrorType.TIMEOUT.message)
                : errorCode;
        trackingLoad(c, isTimeout, message);
    }

    private void logSourceSucceedEvent(ErrorCode code) {
        mBaseAdParameter.loadEndTime = SystemClock.elapsedRealtime();
        trackingLoad(code, isTimeout, ErrorType.SUCCESS.code);
    }

    private void logSourceRequestEvent() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();

    }

    public String onParseJsonParameter(String data) {
        return parsePlacementId(data);
    }

    public String getUnitId() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.unitId;
        }
        return "";
    }


    @Override
    public int getCost() {
        return mBaseAdParameter.cost;
    }

    public String getOfferClass() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.offerClass;
        }
        return "";
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    private void trackingLoad(ErrorCode event, boolean isTimeout, String message) {
        BaseParams adParameter = mBaseAdParameter;
        double ecpm = adParameter.ecpm;
        if (adParameter.biddingType == BiddingType.BIDDING && isBiddingSupported()) { // only bidding will get ecpm
            ecpm = getBiddingECPM().or(0);
        }

        LoadTrackEvent params = new LoadTrackEvent();
        params.fill(mBaseAdParameter, mBaseAdParameter.loadEvent(),
                event.code, isTimeout, message, mBaseAdParameter.biddingType, ecpm);

        TaskRunner.decode(params);
    }

    private void trackingImpression() {
        mBaseAdParameter.impTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84029557);
        track.report(this, mBaseAdParameter, mBaseAdParameter.impressionEvent(), isFromCache);

        TaskRunner.decode(track);
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84029813);
        track.report(this, mBaseAdParameter, mBaseAdParameter.clickEvent(), isFromCache);

        TaskRunner.decode(track);
    }

    private void trackingDismiss() {
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84020853);
        track.report(this, mBaseAdParameter, mBaseAdParameter.dismissEvent(), isFromCache);

        TaskRunner.decode(track);
    }

    private void trackinCallShowAd() {
        mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84024181);
        track.report(this, mBaseAdParameter, mBaseAdParameter.getAdId(), isFromCache);

        TaskRunner.decode(track);
    }

    private void trackingExposure() {
        mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84018805);
        track.report(this, mBaseAdParameter, mBaseAdParameter.exposureEvent(), isFromCache);

        TaskRunner.decode(track);
    }


    public final void doOnVideoCompletion() {
        TaskExecutor.getInstance().execute(() -> {
            AdEventListener2 listener = getEventListener();
            if (listener instanceof AdEventCallback) {
                ((AdEventCallback) listener).decode();
            }

            listener = mInnerEventListener;
            if (listener instanceof AdEventCallback) {
                ((AdEventCallback) listener).decode();
            }
        });
    }

    @Override
    public String toString() {
        return mBaseAdParameter.toString() +
                StringDecoder.decode("") + getOfferClass() +
                StringDecoder.decode("") + getUnitId() +
                StringDecoder.decode("") + isExpired() +
                StringDecoder.decode("") + getPlacementId() +
                StringDecoder.decode("") + isDisplayed() +
                StringDecoder.decode("") + isAdLoaded();
    }
}
