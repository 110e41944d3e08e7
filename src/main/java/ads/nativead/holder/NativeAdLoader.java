/*
 * Turns one ad source's response into a native ad for the client. load() reads the placement id
 * from the source's JSON config, arms a timeout on a main-thread Handler and then calls the
 * subclass's onHulkAdLoad. The subclass reports back through succeed, succeedList or fail. A
 * result is wrapped by onHulkAdSucceed, tracked, and given to the listener once; extra or late ads
 * go to the shared NativeAdCache when caching is on. Failures and timeouts cancel the pending
 * timer and give onHulkAdError a chance to handle the error before the listener is told. The
 * config object's timing fields are written along the way.
 */
package ads.nativead.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import app.ads.core.style.AdStyle;
import sdk.core.flow.type.AdType;
import ad.cache.AdNetworkLoader;
import app.analytics.dispatch.cache.NativeAdCache;
import app.sdk.core.ad.params.BiddingType;
import app.ads.bundle.FeatureFlags;
import app.ads.bundle.TaskRunner;
import app.sdk.core.tracking.LoadTracking;
import ads.nativead.holder.NativeAdData;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.sdk.core.ad.error.AdExecutors;
import app.ads.mediation.events.TimeoutEvent;
import app.display.hdr.device.StringDecryptor;

/**
 *The base class of loader
 *
 */
public abstract class NativeAdLoader<T> {
    public static  final boolean DEBUG = false;
    public static final String TAG = null;

    public Context mContext;
    /**
     * Holds this source's load settings; the constructor and the load, timing and tracking steps
     * all read it, so it must not be null.
     */
    public DimenUtils mLoadAdBase;
    public boolean isDestroyed;

    /**
     * Platform ID
     */
    public String placementId;
    /**
     * The callback object of client
     */
    public NativeAdBinder mCustomEventNativeListener;

    public Handler mMainHandler;
    /**
     * Set only by onTimeout and never cleared here. Once it is true, later results skip the
     * listener and go to the cache, and failure tracking reports TIMEOUT.
     */
    public boolean isTimeout;
    /**
     * Static, so every loader shares it; each startWaitingTimeout overwrites it, and timeout
     * durations are measured from the most recent start in any instance.
     */
    public static long timeoutStartTimeMillis;

    public int mAdMargin;

    public int mAdWidth;

    public int mAdHeight;
    public boolean isSupportDeepLink;

    public AdType mAdSize;
    public String mAdPositionId;

    public int mAdCount;

    public int mAdRefresh;

    public NativeAdLoader(Context context, DimenUtils loadBase, NativeAdBinder listener) {
        // Bound to the main looper, so the timeout runnable always runs on the main thread,
        // whatever thread load() was called from.
        mMainHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mLoadAdBase = loadBase;
        isSupportDeepLink = mLoadAdBase.supportDeepLink;
        this.mAdSize = loadBase.adType;
        this.mAdCount = loadBase.adCount;
        this.mAdRefresh = loadBase.dirty;
        this.mAdWidth = this.mAdWidth = loadBase.adWidth;
        this.mAdHeight = loadBase.adHeight;
        this.mAdMargin = loadBase.adMargin;
        this.mAdPositionId = loadBase.adPositionId;
        this.mCustomEventNativeListener = listener;
    }

    /**
     *The loader destroys the ad source
     */
    public abstract void onHulkAdDestroy();

    /**
     *Loader load ad source
     */
    public abstract void onHulkAdLoad();

    /**
     *Loader ready
     */
    public void onHulkAdReady() {
    }

    /**
     *Loader cached advertising resources
     * @param nativeAd native advertising
     */
    public void onCacheNativeAd(BaseNativeAd<T> nativeAd) {
        // Each cached ad gets its own AdNetworkLoader wrapper, filed under the ad's unit id and
        // placement id.
        AdNetworkLoader adCache = new AdNetworkLoader();
        adCache.setNativeAd(nativeAd);
        NativeAdCache.getInstance().addAd(nativeAd.getUnitId(), nativeAd.getPlacementId(),
                adCache);
    }

    /**
     * Can be overridden. Whatever it returns becomes placementId; null or empty makes loadAdStart
     * fail with INVALID_PLACEMENT before any timer is armed.
     */
    public String onParseJsonParameter(String placementJson) {
        return getPlacementId(placementJson);
    }

    /**
     *Loader source request failed
     * @param errorCode bad code
     */
    public abstract boolean onHulkAdError(TextPair errorCode);

    /**
     *Returns an loaded advertising resource
     * @param nativeAd native advertising resource
     * @return the wrapped native ad {@link ImageLoader2}
     */
    public abstract BaseNativeAd<T> onHulkAdSucceed(T nativeAd);

    /**
     *Advertising source company style
     * {@link AdStyle}
     */
    public abstract AdStyle onHulkAdStyle();

    /**
     * Destruction of the loader
     */
    public void destroy() {
        loadAdDestroy();
    }

    /**
     * Start to load the loader
     */
    public void load() {
        loadAdStart();
    }

    /**
     *Callback source Company load successfully
     * @param nativeAd native advertising resource
     */
    public void succeed(T nativeAd) {
        loadAdSucceed(nativeAd);
    }

    /**
     *List load
     *
     * @param nativeAdList native advertising
     */
    public void succeedList(List<T> nativeAdList) {
        loadAdSucceedList(nativeAdList);
    }

    /**
     *Callback source Company request failed
     * @param errorCode bad code
     */
    public void fail(TextPair errorCode, String reason) {
        // The ignored server error is not logged once its logging bounds are exceeded
        if (errorCode != null && ErrorCode.IGNORED_ERROR.code.equals(errorCode.code)
                && ErrorCode.IGNORED_ERROR.message.equals(errorCode.message)) {
            // An ignored server error counts only when both code and message match. Past the
            // day-of-month bound, tracking is skipped, but the failure still reaches loadAdFail
            // and the listener.
            if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
                loadAdFail(errorCode);
                return;
            }
        }
        // For any other error, or while within bounds, the failure is tracked first, which also
        // stamps failTime, and then handled.
        logSourceFailEvent(errorCode, reason);
        loadAdFail(errorCode);
    }

    private void loadAdDestroy() {
        internalDestroy();
    }

    /**
     * Start to load the loader
     */
    private void loadAdStart() {
        // The placement is checked before anything else, so a bad config returns with no timeout
        // pending and no request time recorded.
        placementId = onParseJsonParameter(mLoadAdBase.paramJson);
        if (placementId == null || placementId.length() == 0) {
            final TextPair errorCode = new TextPair(ErrorCode.INVALID_PLACEMENT.code,
                    ErrorCode.INVALID_PLACEMENT.message);
            fail(errorCode, errorCode.code);
            return;
        }
        onHulkAdReady();

        // The timer is armed before the subclass load starts, so a result delivered synchronously
        // inside onHulkAdLoad can still cancel it.
        startWaitingTimeout();

        internalLoadStart();
        String adTag = mLoadAdBase.sourceTag;
        // If the source tag equals any of these ten values, onHulkAdLoad runs on
        // AdExecutors.LOAD_EXECUTOR; otherwise it runs on the calling thread. Subclass callbacks
        // may therefore arrive on a worker thread.
        if (StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
                || StringDecryptor.decrypt("").equals(adTag)
        ) {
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
     *The loader successfully returns the advertising resource object
     * @param nativeAd native ad
     */
    private void loadAdSucceed(final T nativeAd) {
        internalLoadSucceed();
        // loadTime is wall-clock time, while requestTime and failTime use elapsedRealtime, so they
        // cannot be subtracted from one another.
        mLoadAdBase.loadTime = System.currentTimeMillis();
        callBackNativeAdToClient(nativeAd);
    }

    private void internalDestroy() {
        // Passing null removes every pending runnable on this Handler, including the timeout.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The loader starts the source request
     */
    private void internalLoadStart() {
        logSourceRequestEvent();
    }

    /**
     *Cancels the pending timeout after a successful load
     */
    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The loader starts waiting for timeout
     */
    private void startWaitingTimeout() {
        // Clearing first means a repeated load() leaves only one timeout pending. The delay is
        // mLoadAdBase.timeout in milliseconds; with 5000 it fires 5 s later unless a success or
        // failure removes it.
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, mLoadAdBase.timeout);
    }

    /**
     *Timeout notice
     */
    private void onTimeout() {
        isTimeout = true;
        // The timeout event is only built when the feature flag is on and the config is present;
        // the failure below happens either way.
        if (FeatureFlags.isEnabled()) {
            TimeoutEvent params = new TimeoutEvent();
            params.setName(StringDecryptor.decrypt(""));
            params.setCategory(StringDecryptor.decrypt(""));
            // Duration is measured from the last armed timer, while totalTime starts at
            // mLoadAdBase.startTime. Both use elapsedRealtime, and both timeout and totalTime are
            // cast to int.
            params.setDuration(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            if (mLoadAdBase != null) {
                params.setUnitId(mLoadAdBase.adUnit);
                params.setPositionId(mLoadAdBase.adPositionId);
                params.setAdKey(mLoadAdBase.configKey);
                params.setSourceTag(mLoadAdBase.sourceTag);
                params.setAdId(mLoadAdBase.adId);
                params.setTimeout((int) mLoadAdBase.timeout);
                params.setTotalTime((int) (SystemClock.elapsedRealtime() - mLoadAdBase.startTime));
                params.build().dispatch();
            }
        }
        // Goes straight to loadAdFail, not fail(), so no fail-tracking event is sent for the
        // timeout itself.
        final TextPair errorCode = new TextPair(ErrorCode.TIMEOUT.code, ErrorCode.TIMEOUT.message);
        loadAdFail(errorCode);
    }

    /**
     *Loader load failed
     * @param errorCode bad code
     */
    private void loadAdFail(TextPair errorCode) {
        // The Handler is cleared first so that a pending timeout cannot fire after this failure
        // and report a second one.
        internalLoadFail(errorCode);
        boolean handled = onHulkAdError(errorCode);
        // When onHulkAdError returns true, the listener is neither called nor released. Otherwise
        // it gets bind(error, null) and is cleared, so it hears about at most one outcome.
        if (!handled && mCustomEventNativeListener != null) {
            mCustomEventNativeListener.bind(errorCode, null);
            //释放
            mCustomEventNativeListener = null;
        }
    }

    /**
     *Handle multiple Ads in list cases
     * @param nativeAdList native advertising list
     */
    private void loadAdSucceedList(List<T> nativeAdList) {
        internalLoadSucceed();
        mLoadAdBase.loadTime = System.currentTimeMillis();
        // instanceof is false only for null here, so a null or empty list both fail with
        // INVALID_LIST.
        if (nativeAdList instanceof List && !nativeAdList.isEmpty()) {
            // With three ads, for example, the first goes to the client and the second and third
            // go to otherAdEnqueueCache.
            if (nativeAdList.size() > 1) {
                int i = 0;
                for (T nativeAd : nativeAdList) {
                    if (i == 0) {
                        //The first piece of data is directly displayed
                        callBackNativeAdToClient(nativeAd);
                    } else {
                        //Buffer other advertising data
                        otherAdEnqueueCache(nativeAd);
                    }
                    i++;
                }
            } else {
                callBackNativeAdToClient(nativeAdList.get(0));
            }
        } else {
            final TextPair errorCode = new TextPair(ErrorCode.INVALID_LIST.code,
                    ErrorCode.INVALID_LIST.message);
            fail(errorCode, errorCode.code);
        }
    }

    private void otherAdEnqueueCache(T nativeAd) {
        // Extra ads are wrapped like the delivered one but skip success tracking; they are kept
        // only when caching is enabled and are otherwise dropped.
        BaseNativeAd<T> cacheNativeAd = onHulkAdSucceed(nativeAd);
        if (cacheNativeAd != null) {
            if (mLoadAdBase.isCached) {
                cacheNativeAd.setPlacementId(placementId);
                cacheNativeAd.setContentNative(nativeAd);
                cacheNativeAd.isCheckBuild();
                cacheNativeAd.isFromCache = true;
                onCacheNativeAd(cacheNativeAd);
            }
        }
    }

    /**
     * Callback to publisher
     * nativeAd native advertising resource
     */
    private void callBackNativeAdToClient(T nativeAd) {
        // A null wrapper turns into a NULL_AD failure through fail(), so it is tracked and reaches
        // the listener as an error.
        BaseNativeAd<T> newNativeAd = onHulkAdSucceed(nativeAd);

        if (newNativeAd != null) {
            newNativeAd.setPlacementId(placementId);
            newNativeAd.setContentNative(nativeAd);
            newNativeAd.isCheckBuild();
            // Success is tracked before delivery, even when the ad then ends up in the cache.
            logSourceSucceedEvent(1, new TextPair(ErrorCode.SUCCESS.code, ErrorCode.SUCCESS.message),
                    newNativeAd);
            // Only the first ad before a timeout reaches the listener. Nulling it sends any later
            // ad in this loader down the cache path instead.
            if (!isTimeout && mCustomEventNativeListener != null) {
                if (mCustomEventNativeListener != null) {
                    mCustomEventNativeListener.load(newNativeAd, false);
                    // 释放
                    mCustomEventNativeListener = null;
                }
                return;
            }
            // A late or second ad is cached only if caching is enabled; otherwise it is discarded.
            if (mLoadAdBase.isCached) {
                newNativeAd.isFromCache = true;
                onCacheNativeAd(newNativeAd);
            }
        } else {
            final TextPair errorCode = new TextPair(ErrorCode.NULL_AD.code, ErrorCode.NULL_AD.message);
            fail(errorCode, errorCode.code);
        }
    }

    private void logSourceRequestEvent() {
        mLoadAdBase.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(int apis, TextPair errorCode,
            @NonNull BaseNativeAd<T> nativeAd) {
        // failTime is also written on success, so it marks when the source answered, not only when
        // it failed.
        mLoadAdBase.failTime = SystemClock.elapsedRealtime();

        // The configured ecpm is the default price. For a bidding ad that supports bidding, the
        // bid ECPM replaces it, falling back to 0 when absent and cut to a whole number by
        // intValue, so 2.7 becomes 2.0.
        double price = nativeAd.mBaseAdParameter.ecpm;
        boolean isBidding =
                nativeAd.mBaseAdParameter.biddingType == BiddingType.BIDDING
                        && nativeAd.isBiddingSupported();
        if (isBidding) {
            price = nativeAd.getBiddingECPM().or(Integer.valueOf(0)).intValue();
        }
        trackingLoad(errorCode, isTimeout, ErrorCode.SUCCESS.code,
                nativeAd.mBaseAdParameter.biddingType, price);
    }

    /**
     * 回调加载失败事件
     *
     * @param errorCode code
     */
    private void logSourceFailEvent(TextPair errorCode, String reason) {
        mLoadAdBase.failTime = SystemClock.elapsedRealtime();
        if (isTimeout) {
            // After a timeout, any later failure is reported with the TIMEOUT code, while the
            // reason stays as passed in.
            errorCode = new TextPair(ErrorCode.TIMEOUT.code, ErrorCode.TIMEOUT.message);
        }
        trackingLoad(errorCode, isTimeout, reason, mLoadAdBase.biddingType, null);
    }

    private void internalLoadFail(TextPair errorCode) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void trackingLoad(TextPair errorCode,
            boolean isTimeout,
            String reason,
            @Nullable BiddingType bidding, @Nullable Double loadEcpm) {
        // The record is filled from the shared config and its placement and then handed to
        // TaskRunner.run.
        LoadTracking trackParams = new LoadTracking();
        trackParams.fill(mLoadAdBase, mLoadAdBase.getPlacement(), errorCode.code,
                isTimeout, reason,
                bidding, loadEcpm);
        TaskRunner.run(trackParams);
    }

    private String getPlacementId(String json) {
        String id = "";
        JSONObject jsonObject = null;
        try {
            // Malformed or null JSON throws and leaves jsonObject null, which returns an empty id.
            jsonObject = new JSONObject(json);
        } catch (Exception e) {

        }
        if (jsonObject == null) {
            return id;
        }
        // optString gives an empty string for a missing key, so a config without the key also
        // fails as INVALID_PLACEMENT.
        id = jsonObject.optString(StringDecryptor.decrypt(""));
        return id;
    }
}
