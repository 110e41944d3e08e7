/*
 * Base for loading one interstitial ad from one source. load parses a placement id from the
 * parameter JSON, starts a main-thread timeout and calls the subclass's onHulkAdLoad, which
 * reports back through succeed or fail. Success and failure both cancel the timeout, log a load
 * record and notify the load listener once, after which the listener is cleared. If the timeout
 * has already fired, a later success does not reach the listener; it goes to the interstitial
 * cache when the parameters ask for caching. Impressions, clicks, dismisses, show calls and
 * exposures each stamp a time on the shared parameter object and run a tracking task.
 */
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
import app.ads.sdk.bundle.Sticker;
import app.ads.bundle.FeatureFlags;
import app.sdk.core.tracking.LoadTracking;
import app.cache.tracking.report.ReportRecord;
import app.util.core.TaskExecutor;
import app.bidding.sort.BiddingSource;
import app.bidding.sort.BiddingResultCallback;
import app.ads.listeners.AdEventListener2;
import app.ads.listeners.AdEventCallback;
import ad.event.AdStatus;
import app.analytics.dispatch.params.BaseParams;
import app.sdk.core.ad.params.BiddingType;
import ad.cache.AdNetworkLoader;
import app.analytics.dispatch.cache.InterstitialAdCache;
import app.ads.core.TextPair;
import app.ads.core.ErrorCode;
import app.sdk.core.ad.error.AdExecutors;
import app.ads.core.base.common.stats.ImpressionStats;
import app.ads.mediation.events.TimeoutEvent;
import app.ads.bridge.AdSize;
import app.ads.core.style.AdStyle;
import ads.config.CallbackRegistry;
import ads.config.EventListener2;

import lib.strings.core.codec.StringDecoder;

public abstract class InterstitialAdBase<T> extends BaseAd<AdEventListener2, AdStatus> implements BiddingSource,
        BiddingResultCallback {

    public static final String TAG = null;
    public static final boolean DEBUG = false;

    public String mPlacementId;
    public AdLoadListener mEventInterstitialListener;

    public AdSize mAdSize;
    /**
     * Bound to the main looper and used only for the timeout runnable, so clearing all its
     * callbacks cancels a pending timeout.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public Context mContext;
    public boolean isSupportDeepLink;
    public boolean isFromCache;
    /**
     * Set when onTimeout runs and never reset. It decides whether a later success goes to the
     * listener or the cache, and whether destroy tears the ad down.
     */
    public boolean isTimeout;
    public boolean isDestroyed;

    /**
     * Static, so every startWaitingTimeout call overwrites it for all instances; onTimeout
     * measures the timeout cost from this value.
     */
    public static long timeoutStartTimeMillis;

    /**
     * The parameter object becomes the shared mBaseAdParameter that loading, expiry and tracking
     * all read and stamp; a few of its fields are also copied into the base's own fields.
     */
    public InterstitialAdBase(Context context, AdStatus eventParams, AdLoadListener eventInterstitialListener) {
        mContext = context;
        mBaseAdParameter = eventParams;
        mEventInterstitialListener = eventInterstitialListener;
        sampleClassName = eventParams.className;
        sourceTag = eventParams.sourceTag;
        sourceTypeTag = eventParams.sourceTypeTag;
        SessionId = eventParams.sessionId;
        isSupportDeepLink = eventParams.supportDeepLink;
        mAdSize = eventParams.adSize;
    }

    /**
     * Hook that runs after a non-empty placement id is found and before the timeout starts; empty
     * by default.
     */
    public void onHulkAdReady() {
    }


    public abstract InterstitialAdBase<T> onHulkAdSucceed(T data);

    public abstract boolean onHulkAdError(TextPair errorCode);

    @Override
    public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {

    }

    public abstract AdStyle onHulkAdStyle();

    public abstract void onHulkAdLoad();

    public abstract void onHulkAdDestroy();

    public abstract boolean isVideoType();

    public abstract void setContentAd(T ad);


    /**
     * The timeout is marked before failing, so logSourceFailEvent reports TIMEOUT whatever error
     * is passed on, and destroy later spares this ad unless it has been shown.
     */
    private void onTimeout() {
        this.isTimeout = true;
        long timeoutCost = SystemClock.elapsedRealtime() - timeoutStartTimeMillis;
        // The event is dispatched only when the feature flag is on and parameters exist. Its
        // duration is the time since the last timeout start, and its total time is the time since
        // params.startTime.
        if (FeatureFlags.isEnabled()) {
            TimeoutEvent event = new TimeoutEvent();
            event.setName(StringDecoder.decode(""));
            event.setCategory(StringDecoder.decode(""));
            event.setDuration(Long.toString(timeoutCost));
            AdStatus params = mBaseAdParameter;
            if (params != null) {
                event.setSessionId(params.sessionId);
                event.setUnitId(params.adUnit);
                event.setSourceTag(params.sourceTag);
                event.setSourceType(params.sourceTypeTag);
                event.setRequestTag(params.offerClass);
                event.setTimeout((int) params.timeout);
                event.setTotalTime((int) (SystemClock.elapsedRealtime() - params.startTime));
                event.build().dispatch();
            }
        }

        // Takes the usual failure path, which clears the handler and notifies the listener unless
        // the subclass handles the error.
        loadAdFail(new TextPair(ErrorCode.TIMEOUT.code, ErrorCode.TIMEOUT.message));
    }

    @Override
    public void recordImp() {
        // Stamps impTime and runs the impression tracker, then updates the impression statistics.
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
        // Zero means the ad has no expiry of its own, so setExpireTime falls back to the
        // parameters' cacheTtl.
        return 0;
    }

    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        // isBiddingSupported returns false here, so trackingLoad never reads this value and
        // reports the parameters' ecpm.
        return Optional.absent();
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    public void notifyInstalled(String action, @NonNull String packageName, String message, String unitId, String offerClass) {
        // Source type and URL come from the resolved ad data when it exists and stay null
        // otherwise.
        ReportRecord resolveAdData = getResolveAdData();
        String sourceType = null;
        String extraInfo = null;
        if (resolveAdData != null) {
            sourceType = resolveAdData.sourceType;
            extraInfo = resolveAdData.url;
        }
        // Guava's or supplies the no-op listener when none is registered, so the call always has a
        // listener to reach.
        CallbackRegistry.getInstance().getListener().or(EventListener2.NO_OP).onStart(action, packageName, message, offerClass, extraInfo, unitId, sourceType);
    }

    public void notifyDownloadStart(String unitId) {

    }

    public void notifyDownloadEnd(String action, @NonNull String packageName,
                                  String message, String unitId, String offerClass) {
        ReportRecord resolveAdData = getResolveAdData();
        String sourceType = null;
        String extraInfo = null;
        if (resolveAdData != null) {
            sourceType = resolveAdData.sourceType;
            extraInfo = resolveAdData.url;
        }
        CallbackRegistry.getInstance().getListener().or(EventListener2.NO_OP).onEnd(action, packageName, message, offerClass, extraInfo, unitId, sourceType);
    }

    public void load() {
        loadAdStart();
    }

    public void succeed(T ad) {
        loadAdSucceed(ad);
    }

    /**
     * The source-fail event is skipped only for an SSP server error whose code and message both
     * match and whose day-of-month log bound is exceeded. Every other error is logged, and
     * loadAdFail runs in all cases.
     */
    public void fail(TextPair errorCode, String message) {
        if (errorCode == null ||
                !ErrorCode.SSP_SERVER_ERROR.code.equals(errorCode.code) ||
                !ErrorCode.SSP_SERVER_ERROR.message.equals(errorCode.message) ||
                !DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
            logSourceFailEvent(errorCode, message);
        }

        loadAdFail(errorCode);
    }

    /**
     * Cancels any pending timeout so it cannot fire after destroy.
     */
    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }


    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadFail(TextPair errorCode) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void loadAdDestroy() {
        internalDestroy();
        onHulkAdDestroy();
    }

    /**
     * Text that is not valid JSON gives "", and org.json's optString gives "" for a missing key,
     * so both cases end as an empty placement id.
     */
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
        // An empty result stops the load here with PLACEMENT_ID_EMPTY, and the code also serves as
        // the log message; no timeout is started in that case.
        mPlacementId = onParseJsonParameter(mBaseAdParameter.paramJson);
        if (TextUtils.isEmpty(mPlacementId)) {
            TextPair code = new TextPair(ErrorCode.PLACEMENT_ID_EMPTY.code, ErrorCode.PLACEMENT_ID_EMPTY.message);
            fail(code, code.code);
            return;
        }

        // The timeout starts before the request time is stamped and before the subclass load
        // begins, so a load that never reports back still ends in onTimeout.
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
            // Other source types load synchronously on the calling thread.
            onHulkAdLoad();
        } else {
            AdExecutors.LOAD_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        }
    }

    private void loadAdFail(TextPair errorCode) {
        internalLoadFail(errorCode);

        // A true return means the subclass has taken over the error, and the listener is not told.
        boolean handle = onHulkAdError(errorCode);
        if (!handle && mEventInterstitialListener != null) {
            mEventInterstitialListener.onAdLoadFailed(errorCode, null);
            // Cleared so the listener hears at most one outcome for this load.
            mEventInterstitialListener = null;
        }
    }

    private void loadAdSucceed(T data) {
        internalLoadSucceed();

        // The same wall-clock time becomes the ad's own timestamp, which isExpired measures the
        // ad's lifetime from.
        mBaseAdParameter.timestamp = System.currentTimeMillis();
        this.mTimestamp = mBaseAdParameter.timestamp;
        // The subclass returns the ad instance that is then handed to the listener or stored in
        // the cache.
        InterstitialAdBase<T> eventTracker = onHulkAdSucceed(data);
        TextPair code = new TextPair(ErrorCode.SUCCESS.code, ErrorCode.SUCCESS.message);
        logSourceSucceedEvent(code);
        setExpireTime();

        // Before the timeout, the listener gets the ad and is then cleared. After the timeout, or
        // with no listener, the ad is cached only when isCached is set, and otherwise nobody is
        // notified.
        if (!isTimeout && mEventInterstitialListener != null) {
            if (mEventInterstitialListener != null) {
                mEventInterstitialListener.onAdLoaded(eventTracker, false);
                mEventInterstitialListener = null;
            }
        } else if (mBaseAdParameter.isCached) {
            addInterstitialCache(eventTracker);
        }
    }

    private void setExpireTime() {
        long expireTime = getExpiredTime();
        // A positive expiry from the subclass wins; otherwise cacheTtl is used. isExpired compares
        // this value against elapsed milliseconds.
        if (expireTime > 0) {
            this.mExpireTime = getExpiredTime();
        } else {
            this.mExpireTime = mBaseAdParameter.cacheTtl;
        }
    }

    private void addInterstitialCache(InterstitialAdBase<T> instance) {
        AdNetworkLoader mAdCacheItem = new AdNetworkLoader();
        // Marked as cached so every later tracking record for this ad carries the from-cache flag.
        isFromCache = true;
        mAdCacheItem.setInterstitialAd(instance);
        // Stored under the unit id and the placement id, wrapped in a new cache item.
        InterstitialAdCache.getInstance().addAd(instance.getUnitId(), mPlacementId, mAdCacheItem);
    }

    private void startWaitingTimeout() {
        long timeout = mBaseAdParameter.timeout;
        // Clears any earlier timeout, so a repeated load keeps only one pending runnable.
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
        // Valid only while the ad is loaded, not destroyed and not expired.
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public boolean isExpired() {
        // The base's expiry check runs first; after that, a clock set back before mTimestamp also
        // counts as expired. With mTimestamp 1000, mExpireTime 500 and current 1600, the
        // difference is 600, which exceeds 500, so the ad is expired.
        if (super.isExpired()) {
            return true;
        }

        long current = System.currentTimeMillis();
        return current < mTimestamp || (current - mTimestamp) > mExpireTime;
    }

    @Override
    public void destroy() {
        // A timed-out ad that was never shown keeps isDestroyed false and skips onHulkAdDestroy;
        // the listener is cleared in every case.
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }

        mEventInterstitialListener = null;
    }

    /**
     * Stamps failTime and, once the timeout has fired, reports TIMEOUT in place of the code passed
     * in.
     */
    private void logSourceFailEvent(TextPair errorCode, String message) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        TextPair c = isTimeout ? new TextPair(
                ErrorCode.TIMEOUT.code,
                ErrorCode.TIMEOUT.message)
                : errorCode;
        trackingLoad(c, isTimeout, message);
    }

    private void logSourceSucceedEvent(TextPair code) {
        mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        // The success code also serves as the message of the load record.
        trackingLoad(code, isTimeout, ErrorCode.SUCCESS.code);
    }

    private void logSourceRequestEvent() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();

    }

    /**
     * Overridable; the default reads the placement id from the parameter JSON.
     */
    public String onParseJsonParameter(String data) {
        return parsePlacementId(data);
    }

    /**
     * Falls back to "" when no parameters are set.
     */
    public String getUnitId() {
        if (mBaseAdParameter != null) {
            return mBaseAdParameter.adUnit;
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

    /**
     * Uses the parameters' ecpm unless the ad is a bidding one and the subclass supports bidding;
     * in that case the bid eCPM, or 0 if absent, replaces it. The filled record then runs through
     * TaskRunner.
     */
    private void trackingLoad(TextPair event, boolean isTimeout, String message) {
        AdStatus adParameter = mBaseAdParameter;
        double ecpm = adParameter.ecpm;
        if (adParameter.biddingType == BiddingType.BIDDING && isBiddingSupported()) { // only bidding will get ecpm
            ecpm = getBiddingECPM().or(0);
        }

        LoadTracking params = new LoadTracking();
        params.fill(mBaseAdParameter, mBaseAdParameter.getPlacement(),
                event.code, isTimeout, message, mBaseAdParameter.biddingType, ecpm);

        TaskRunner.run(params);
    }

    private void trackingImpression() {
        // Each tracking method stamps its elapsed time on the parameters, then builds a tracker
        // with its own fixed id and event tag and runs it.
        mBaseAdParameter.impTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84029557);
        track.setup(this, mBaseAdParameter, mBaseAdParameter.getImpressionTag(), isFromCache);

        TaskRunner.run(track);
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84029813);
        track.setup(this, mBaseAdParameter, mBaseAdParameter.getClickTag(), isFromCache);

        TaskRunner.run(track);
    }

    private void trackingDismiss() {
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84020853);
        track.setup(this, mBaseAdParameter, mBaseAdParameter.getDismissTag(), isFromCache);

        TaskRunner.run(track);
    }

    private void trackinCallShowAd() {
        mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84024181);
        track.setup(this, mBaseAdParameter, mBaseAdParameter.getCallShowTag(), isFromCache);

        TaskRunner.run(track);
    }

    private void trackingExposure() {
        mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        Sticker track = new Sticker(84018805);
        track.setup(this, mBaseAdParameter, mBaseAdParameter.getExposureTag(), isFromCache);

        TaskRunner.run(track);
    }


    /**
     * Runs on the main thread and calls onAdLoaded on both the public and the inner event
     * listener, for each one that is an AdEventCallback.
     */
    public final void doOnVideoCompletion() {
        TaskExecutor.getMainThreadExecutor().execute(() -> {
            AdEventListener2 listener = getEventListener();
            if (listener instanceof AdEventCallback) {
                ((AdEventCallback) listener).onAdLoaded();
            }

            listener = mInnerEventListener;
            if (listener instanceof AdEventCallback) {
                ((AdEventCallback) listener).onAdLoaded();
            }
        });
    }

    @Override
    public String toString() {
        // Joins the parameters' text with decoded labels and the offer class, unit id, expiry,
        // placement id, shown state and loaded state; isExpired runs on every call.
        return mBaseAdParameter.toString() +
                StringDecoder.decode("") + getOfferClass() +
                StringDecoder.decode("") + getUnitId() +
                StringDecoder.decode("") + isExpired() +
                StringDecoder.decode("") + getPlacementId() +
                StringDecoder.decode("") + isDisplayed() +
                StringDecoder.decode("") + isAdLoaded();
    }
}
