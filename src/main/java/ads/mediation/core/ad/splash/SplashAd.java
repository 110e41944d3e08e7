/*
 * Drives one splash ad source's load: load parses the placement id from the source's JSON, arms a
 * timeout on the main handler and asks the subclass to load, and the subclass ends the load
 * through succeed or fail. Either end clears pending handler messages and may tell the
 * EventTracker listener, which is then dropped; a success after the timeout skips the listener and
 * can go to SplashAdCache instead. The record* methods stamp times on the shared parameter object
 * and post tracking tasks, and validity combines the loaded flag, destroy state and an expiry
 * window counted from the load time.
 */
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
import app.ads.sdk.bundle.Sticker;
import app.ads.bundle.FeatureFlags;
import app.sdk.core.tracking.LoadTracking;
import ad.cache.AdNetworkLoader;
import app.cache.tracking.report.ReportRecord;
import app.bidding.sort.BiddingSource;
import app.bidding.sort.BiddingResultCallback;
import app.ads.listeners.AdCallback;
import app.analytics.dispatch.cache.SplashAdCache;
import app.ads.bridge.AdSize;
import app.ads.core.style.AdStyle;
import app.ads.mediation.events.TimeoutEvent;
import ads.config.CallbackRegistry;
import ads.config.EventListener2;
import app.sdk.core.ad.error.AdExecutors;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.sdk.core.ad.params.BiddingType;
import splash.ad.base.AppConfig;
import app.ads.core.base.common.stats.ImpressionStats;
import ad.cache.AdNetworkLoader;
import app.cache.tracking.report.ReportRecord;
import ad.event.AdTrackingInfo;
import splash.ad.base.BaseAdView;

import app.display.hdr.device.StringDecryptor;

public abstract class SplashAd<T> extends AppConfig<AdCallback, BaseAdView> implements BiddingResultCallback, BiddingSource {

    /**
     * Cleared after onAdSucceed, after onAdFail and on destroy, so the listener hears one outcome
     * at most.
     */
    public EventTracker mCustomEventSplashAdListener;
    public boolean isDestroyed;
    /**
     * Set only by onTimeout; afterwards a late success is never handed to the listener, and both
     * load events report the timeout code in place of the real one.
     */
    public boolean isTimeout;
    public int mTimeout;
    public String mPlacementId;
    public Context mContext;

    public boolean isSupportDeepLink;
    public boolean isInterWrapper;
    public boolean isFromCache;
    public View mSkipView;
    public AdSize mAdSize;

    /**
     * Static, so it is shared by every splash ad: each startWaitingTimeout overwrites it, and
     * onTimeout measures its duration from the latest start of any instance.
     */
    public static long timeoutStartTimeMillis;
    /**
     * The timeout is posted here, and removeCallbacksAndMessages(null) on success, failure or
     * destroy cancels it along with anything else pending.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = null;
    public static final boolean DEBUG = false;

    /**
     * mBaseAdParameter is dereferenced at once, so a null parameter object throws here; mTimeout
     * is the timeout narrowed to int, while the handler delay uses the long value.
     */
    public SplashAd(Context context, BaseAdView baseAdParameter, EventTracker listener) {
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

    /**
     * isFromCache is set on this object, not on bean, so this object's later tracking stickers
     * report the cache.
     */
    private void addInterstitialCache(SplashAd<T> bean) {
        AdNetworkLoader bridge = new AdNetworkLoader();
        bridge.setSplashAd(bean);
        isFromCache = true;
        SplashAdCache.getInstance().addAd(getUnitId(), mPlacementId, bridge);
    }


    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }


    private void internalLoadFail(TextPair maskParams) {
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

    /**
     * When onHulkAdError returns true the listener is neither told nor cleared, so a later success
     * can still reach it.
     */
    private void loadAdFail(TextPair maskParams) {
        internalLoadFail(maskParams);
        if (!onHulkAdError(maskParams)) {
            if (mCustomEventSplashAdListener != null) {
                mCustomEventSplashAdListener.onAdFail(maskParams, null);
                mCustomEventSplashAdListener = null;
            }
        }
    }

    /**
     * An empty or null placement id fails at once and no timeout is armed; otherwise the timeout
     * is armed before onHulkAdLoad, so a load that never answers still ends in onTimeout.
     */
    private void loadAdStart() {
        mPlacementId = onParseJsonParameter(mBaseAdParameter.paramJson);
        if (TextUtils.isEmpty(mPlacementId)) {
            TextPair maskParams = new TextPair(ErrorCode.sourceTag.placementJson, ErrorCode.sourceTag.errorMessage);
            fail(maskParams, maskParams.code);
            return;
        }
        onHulkAdReady();
        startWaitingTimeout();
        internalLoadStart();
        // for a matching source type the load runs on the shared executor
        if (StringDecryptor.decrypt("").equals(mBaseAdParameter.sourceTypeTag)) {
            // Here onHulkAdLoad runs on LOAD_EXECUTOR, off the calling thread; in the other branch
            // it runs synchronously and may call succeed or fail before load returns.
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

    /**
     * The load time is stamped in both the parameter object and mTimestamp, which isExpired
     * measures from, before the expiry window is set.
     */
    private void loadAdSucceed(T t) {
        SplashAd<T> bean;
        internalLoadSucceed();
        mBaseAdParameter.timestamp = System.currentTimeMillis();
        mTimestamp = mBaseAdParameter.timestamp;
        bean = onHulkAdSucceed(t);
        TextPair maskParams = new TextPair(ErrorCode.sessionId.placementJson, ErrorCode.sessionId.errorMessage);
        logSourceSucceedEvent(maskParams);
        setExpireTime();
        // A success before the timeout, with a listener still set, goes only to that listener and
        // is not cached; otherwise the ad returned by onHulkAdSucceed is cached when it is
        // non-null, allows caching and the request asked for caching.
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
            if (mBaseAdParameter.isCached) {
                addInterstitialCache(bean);
            }
        }
    }

    /**
     * failTime is stamped, and when the timeout already fired the load event carries the timeout
     * code whatever error was passed.
     */
    private void logSourceFailEvent(final TextPair maskParams, String placement) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        trackingLoad(isTimeout ? new TextPair(ErrorCode.timeoutTag.placementJson, ErrorCode.timeoutTag.errorMessage) : maskParams, isTimeout, placement);
    }

    private void logSourceRequestEvent() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    /**
     * A success also stamps failTime and is tracked with the sessionId event type; after a timeout
     * its code is replaced with the timeout code.
     */
    private void logSourceSucceedEvent(TextPair placement) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        placement = isTimeout ? new TextPair(ErrorCode.timeoutTag.placementJson, ErrorCode.timeoutTag.errorMessage) : placement;
        trackingLoad(placement, isTimeout, ErrorCode.sessionId.placementJson);
    }

    /**
     * Runs on the main looper after mBaseAdParameter.timeout ms. The timeout event is sent only
     * when the feature flag is on and the parameters exist, but the load fails with the timeout
     * code in every case.
     */
    private void onTimeout() {
        isTimeout = true;
        if (FeatureFlags.isEnabled()) {
            TimeoutEvent timeoutEvent = new TimeoutEvent();
            timeoutEvent.setName(StringDecryptor.decrypt(""));
            timeoutEvent.setCategory(StringDecryptor.decrypt(""));
            // Example: if the wait started at 10000 ms of uptime and this runs at 13000, the
            // duration field is "3000".
            timeoutEvent.setDuration(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            if (mBaseAdParameter != null) {
                timeoutEvent.setSessionId(mBaseAdParameter.sessionId);
                timeoutEvent.setUnitId(mBaseAdParameter.adUnit);
                timeoutEvent.setSourceTag(mBaseAdParameter.sourceTag);
                timeoutEvent.setSourceType(mBaseAdParameter.sourceTypeTag);
                timeoutEvent.setRequestTag(mBaseAdParameter.reason);
                timeoutEvent.setTimeout((int) mBaseAdParameter.timeout);
                // totalTime counts from the request's startTime, not from the timeout start, so it
                // exceeds the duration when startTime is earlier.
                timeoutEvent.setTotalTime((int) (SystemClock.elapsedRealtime()
                        - mBaseAdParameter.startTime));
                timeoutEvent.build().dispatch();
            }
        }
        loadAdFail(new TextPair(ErrorCode.timeoutTag.placementJson, ErrorCode.timeoutTag.errorMessage));
    }

    /**
     * Text that is not valid JSON, or is null, throws inside the try and yields "", and optString
     * gives "" for a missing key, so loadAdStart treats all of these as a missing placement.
     */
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

    /**
     * A positive expiry from the subclass wins; zero or negative falls back to cacheTtl. Example:
     * getExpiredTime() returning 0 with cacheTtl 1800000 gives a 30-minute window.
     */
    private void setExpireTime() {
        if (getExpiredTime() > 0) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.cacheTtl;
        }
    }

    /**
     * Clearing every pending message first keeps at most one timeout armed per instance; a timeout
     * of 0 or less runs onTimeout on the next main-loop pass.
     */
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

    /**
     * Each tracking path stamps its time on the shared parameter object and posts a Sticker with
     * its own event id through TaskRunner; isFromCache tells the report whether this object was
     * put in the cache.
     */
    private void trackinCallShowAd() {
        mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84024181);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getCallShowTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029813);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getClickTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    private void trackingDismiss() {
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84020853);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getDismissTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    private void trackingExposure() {
        mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84018805);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getExposureTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    private void trackingImpression() {
        mBaseAdParameter.impTime = SystemClock.elapsedRealtime();
        Sticker sticker = new Sticker(84029557);
        sticker.setup(this, mBaseAdParameter, mBaseAdParameter.getImpressionTag(), isFromCache);
        TaskRunner.run(sticker);
    }

    /**
     * The reported ecpm is the bidding price, or 0 when none is known, only for a BIDDING request
     * on a source that supports bidding; otherwise it is the floor price. With this class's own
     * isBiddingSupported and getBiddingECPM, the floor price is used unless a subclass overrides
     * them.
     */
    private void trackingLoad(TextPair maskParams, boolean isTimeout, String eventType) {
        double ecpm;
        double floorPrice = mBaseAdParameter.floorPrice;
        if (mBaseAdParameter.biddingType == BiddingType.BIDDING && isBiddingSupported()) {
            ecpm = getBiddingECPM().or(0);
        } else {
            ecpm = floorPrice;
        }

        LoadTracking loadTracker = new LoadTracking();
        loadTracker.fill(mBaseAdParameter, mBaseAdParameter.getPlacement(), maskParams.code, isTimeout, eventType, mBaseAdParameter.biddingType, ecpm);
        TaskRunner.run(loadTracker);
    }

    /**
     * Marks the ad destroyed and calls onHulkAdDestroy unless the timeout fired on an ad that was
     * never displayed; the listener is cleared either way.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }
        mCustomEventSplashAdListener = null;
    }

    /**
     * Whether or not the failure is tracked, it always goes on to loadAdFail.
     */
    public void fail(TextPair maskParams, String event) {
        if (maskParams != null &&
                ErrorCode.serverError.placementJson.equals(maskParams.code) &&
                ErrorCode.serverError.errorMessage.equals(maskParams.message)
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
        return mBaseAdParameter != null ? mBaseAdParameter.adUnit : "";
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


    /**
     * A clock reading earlier than the load time also counts as expired. Example: loaded at
     * 1000000 with a 600000 window, the ad is valid at 1500000 and expired at 1700000, since
     * 700000 > 600000.
     */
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

    /**
     * Format and source tag come from the resolved ad data when there is any, else both are null;
     * with no registered listener the call goes to NO_OP.
     */
    public void notifyDownloadEnd(String id, @NonNull String url, String md5, String title, String message) {
        ReportRecord dataBean = getResolveAdData();
        String format = null;
        String adSourceTag = null;
        if (dataBean != null) {
            format = dataBean.sourceType;
            adSourceTag = dataBean.url;
        }
        EventListener2 eventListener = CallbackRegistry.getInstance().getListener().or(EventListener2.NO_OP);
        eventListener.onEnd(id, url, md5, message, adSourceTag, title, format);
    }

    /**
     * Same lookup as notifyDownloadEnd, but reported through the listener's onStart.
     */
    public void notifyInstalled(String id, @NonNull String apkAsset, String appName, String md5, String packageName) {
        ReportRecord dataBean = getResolveAdData();
        String format = null;
        String adSourceTag = null;
        if (dataBean != null) {
            format = dataBean.sourceType;
            adSourceTag = dataBean.url;
        }
        EventListener2 eventListener = CallbackRegistry.getInstance().getListener().or(EventListener2.NO_OP);
        eventListener.onStart(id, apkAsset, appName, packageName, adSourceTag, md5, format);
    }

    /**
     * loadAdStart fails the load when this returns null or an empty string, so an override must
     * return the placement id or nothing.
     */
    public String onParseJsonParameter(String json) {
        return parsePlacementId(json);
    }

    public abstract void onHulkAdDestroy();

    public abstract boolean onHulkAdError(TextPair maskParams);

    public abstract void onHulkAdLoad();

    public void onHulkAdReady() {
    }

    public abstract AdStyle onHulkAdStyle();

    /**
     * May return a different SplashAd than this one; that returned object is what the listener
     * receives and what gets cached.
     */
    public abstract SplashAd<T> onHulkAdSucceed(T t);

    @Override
    public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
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

    /**
     * An impression is also counted in ImpressionStats, besides its tracking sticker.
     */
    @Override
    public void recordImp() {
        trackingImpression();
        ImpressionStats.onImpression();
    }

    public abstract void setContentAd(T t);

    /**
     * Subclasses end a load started by load through succeed or fail; each one clears the pending
     * timeout.
     */
    public void succeed(T ad) {
        loadAdSucceed(ad);
    }

    /**
     * Calls isExpired and the other state getters afresh on every call, so the text shows the
     * current state.
     */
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
