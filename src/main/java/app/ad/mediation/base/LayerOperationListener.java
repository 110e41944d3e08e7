/*
 * Runs one ad layer's load request from readiness checks through fetch, strategy filtering and
 * loader hand-off, then reports the outcome to a listener and to stats events. load() takes one
 * elapsedRealtime start time and runs checkReady; only if that passes does startLoad register a
 * callback on activityRef and start the request. A fetched CacheEntry is filtered by
 * AdStrategyVerifier, and accepted entries go to handleResponse, which feeds the subclass-built
 * throttle and wraps loaded ads through getWrapper. Failures reach the listener on the main thread
 * through notifyListener, and notifyResult sends them as FailEvents; subclasses supply wrapping,
 * throttle creation, ad setup and the style.
 */
package app.ad.mediation.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.AdSwitch;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

import app.cache.entry.ContentItem;
import app.ads.tracking.AdConfig;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ad.mediation.common.error.quota.QuotaCounter;
import ad.cache.AdNetworkLoader;
import ad.event.AdCacheItem;
import ad.event.AdCacheListener;
import ad.event.AdTrackingInfo;
import app.ad.mediation.common.wrapper.FilterOutcome;
import app.adblock.prefs.RemoteConfig;
import app.ad.mediation.config.Layer;
import ads.config.AdSdkManager;
import app.ads.listeners.ActivityHolder;
import app.ads.listeners.DownloadManager2;
import app.ads.listeners.DrmSession;
import app.ads.listeners.PhotoAdapter;
import app.ads.core.style.AdStyle;
import app.ad.mediation.stats.FailEvent;
import app.ad.mediation.stats.FilterEvent;
import app.ad.mediation.stats.LoadTracer;
import app.ads.bundle.TaskRunner;
import ad.mediation.cache.EventData;
import app.cache.entry.CacheEntry;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public abstract class LayerOperationListener<AdOption extends AdConfig, WrapperAd extends AdCacheItem> {
    /**
     * May be null or replaced at any time; every dispatch checks it for null first, and
     * notifyListener reads it only when its posted task runs.
     */
    public AdCacheListener listener;
    public Context context;
    public AdOption config;
    @NonNull
    public final ActivityRef activityRef;
    @NonNull
    public final Layer layer;
    /**
     * Copied from the config at construction and passed into each EventData built by startLoad.
     */
    public boolean enabled = false;
    @NonNull
    public final AdTrackingInfo trackingInfo;
    @NonNull
    public final AbstractAdLoader throttle;
    /**
     * Bound to the main looper, so listener callbacks and throttle updates posted here run on the
     * UI thread whichever thread the loader or activityRef reports from.
     */
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by release(); handleResponse passes it to throttle.update for each accepted
     * response.
     */
    public boolean released = false;

    static {
        StringDecryptor.decode("");
        new Handler(Looper.getMainLooper());
    }

    /**
     * Only the application context is stored in the field, while ActivityRef receives the context
     * exactly as passed in.
     */
    public LayerOperationListener(Context context, String str, AdOption adoption) {
        this.context = context.getApplicationContext();
        this.layer = new Layer(str);
        this.enabled = adoption.isEnabled();
        this.config = adoption;
        this.activityRef = new ActivityRef(context);
        this.trackingInfo = new AdTrackingInfo();
        AdTrackingInfo adTrackingInfo = this.trackingInfo;
        adTrackingInfo.layerId = this.layer.getId().orNull();
        AdTrackingInfo adTrackingInfo2 = this.trackingInfo;
        adTrackingInfo2.config = this.layer;
        adTrackingInfo2.supportDeepLink = adoption.isSupportDeepLink();
        this.trackingInfo.adType = adoption.getAdType();
        this.trackingInfo.enabled = adoption.isEnabled();
        this.trackingInfo.cacheTtl = adoption.getExpiryMillis();
        this.trackingInfo.retryCount = adoption.getRetryCount();
        this.trackingInfo.adCount = adoption.getAdCount();
        this.trackingInfo.timeout = adoption.getTimeoutMillis();
        this.trackingInfo.style = getMode();
        // trackingInfo.released comes from isCacheable(), not from the released field; filter
        // events and fail events report this value.
        this.trackingInfo.released = adoption.isCacheable();
        // initAd runs after trackingInfo is filled, and createThrottle runs last so it receives
        // the info as initAd left it. Both are subclass methods called from this constructor, so
        // they run before any subclass field initializers.
        initAd(this.trackingInfo, adoption);
        this.throttle = createThrottle(context, adoption, this.trackingInfo);
    }

    // Static accessors used by the anonymous callbacks below.
    public static Handler accessHandler(LayerOperationListener layerOperationListener) {
        return layerOperationListener.mainHandler;
    }

    public static String getTag() {
        return StringDecryptor.decode("");
    }

    public static boolean accessReleased(LayerOperationListener layerOperationListener) {
        return layerOperationListener.released;
    }

    public static AbstractAdLoader accessThrottle(LayerOperationListener layerOperationListener) {
        return layerOperationListener.throttle;
    }

    public static AdTrackingInfo accessTrackingInfo(LayerOperationListener layerOperationListener) {
        return layerOperationListener.trackingInfo;
    }

    public static void accessNotifyResult(LayerOperationListener layerOperationListener,
            TextPair eventTracker, long startTime) {
        layerOperationListener.notifyResult(eventTracker, startTime);
    }

    public static void accessNotifyListener(LayerOperationListener layerOperationListener,
            TextPair eventTracker, boolean dispatchTyped, ContentItem failureDetail) {
        layerOperationListener.notifyListener(eventTracker, dispatchTyped, failureDetail);
    }

    public static void accessHandleResponse(LayerOperationListener layerOperationListener,
            CacheEntry adResponse) {
        layerOperationListener.handleResponse(adResponse);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isBusy() {
        // Either a locked throttle or a request still loading in activityRef is enough to report
        // busy.
        return this.throttle.isLocked() || this.activityRef.isLoading();
    }

    /**
     * The callback is installed on activityRef before start() is called, so it is already
     * registered when the request reports back.
     */
    public final void startLoad(long startTime) {
        EventData adRequest = new EventData(this.layer.getName(), this.enabled);
        adRequest.setName(getTag());
        LoadTracer.trace(this.trackingInfo.layerId, adRequest.getKey(), StringDecryptor.decode(""));
        this.activityRef.setListener(new ActivityRef.AppContext() {
            @Override
            public void onCache(CacheEntry response) {
                final CacheEntry adResponse = response;
                // The url, content type and md5 are copied into trackingInfo before filtering, so
                // any later event for this layer carries them.
                LayerOperationListener.accessTrackingInfo(LayerOperationListener.this).source = adResponse.url;
                LayerOperationListener.accessTrackingInfo(LayerOperationListener.this)
                        .setDisplay(adResponse.getOptionalContentType().orNull());
                LayerOperationListener.accessTrackingInfo(LayerOperationListener.this)
                        .setTitle(adResponse.getOptionalMd5().orNull());
                adResponse.setTimestamp(startTime);
                // filterSources returns true to accept the entry. The first lambda is called for a
                // matching strategy and the second for an error; each only reports a FilterEvent
                // and skips it when DayOfMonthBoundsChecker marks the scene out of bounds, which
                // leaves the verdict unchanged.
                if (AdStrategyVerifier.filterSources(adResponse, strategy -> {
                    if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG)) {
                        return;
                    }
                    AdTrackingInfo filterInfo = new AdTrackingInfo();
                    filterInfo.id = adResponse.getKey();
                    filterInfo.layerId = adResponse.getContentType();
                    filterInfo.name = strategy.getKey();
                    filterInfo.title = strategy.getTitle();
                    filterInfo.count = strategy.getCount();
                    filterInfo.thumbnail = strategy.getImageUrl();
                    filterInfo.released = LayerOperationListener.accessTrackingInfo(LayerOperationListener.this).released;
                    // Time since load() began, for example a start of 10000 and a current reading
                    // of 10350 give 350 ms.
                    long elapsed = SystemClock.elapsedRealtime() - startTime;
                    String code = ErrorCode.STRATEGY_FILTERED.code;
                    FilterEvent filterEvent = new FilterEvent();
                    filterEvent.send(filterInfo, elapsed, code, false, null, FilterOutcome.STRATEGY, 0.0d);
                    TaskRunner.run(filterEvent);
                }, error -> {
                    if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG)) {
                        return;
                    }
                    AdTrackingInfo filterInfo = new AdTrackingInfo();
                    filterInfo.id = adResponse.getKey();
                    filterInfo.layerId = adResponse.getContentType();
                    filterInfo.name = error.getKey();
                    filterInfo.title = error.getTitle();
                    // Error reports use a fixed count of 1, while strategy reports take the
                    // strategy's own count.
                    filterInfo.count = 1;
                    filterInfo.thumbnail = error.getImageUrl();
                    filterInfo.released = LayerOperationListener.accessTrackingInfo(LayerOperationListener.this).released;
                    long elapsed = SystemClock.elapsedRealtime() - startTime;
                    String code = ErrorCode.STRATEGY_FILTERED.code;
                    FilterEvent filterEvent = new FilterEvent();
                    filterEvent.send(filterInfo, elapsed, code, false, null, FilterOutcome.ERROR, 0.0d);
                    TaskRunner.run(filterEvent);
                })) {
                    // The return keeps an accepted entry from also getting the denial below.
                    LayerOperationListener.accessHandleResponse(LayerOperationListener.this, adResponse);
                    return;
                }
                // A rejected entry goes through the same onResult path as a failed request:
                // listener callback plus FailEvent.
                onResult(new TextPair(ErrorCode.STRATEGY_DENIED.code, ErrorCode.STRATEGY_DENIED.message));
            }

            @Override
            public void onResult(TextPair eventTracker) {
                // Failures from activityRef always use typed dispatch with no failure detail.
                LayerOperationListener.accessNotifyListener(LayerOperationListener.this, eventTracker, true, null);
                LayerOperationListener.accessNotifyResult(LayerOperationListener.this, eventTracker, startTime);
            }
        });
        this.activityRef.start(adRequest, getMode());
    }

    /**
     * Delivery is posted to the main thread. A null listener drops the message. With
     * dispatchTyped, onPairUpdated runs first and then one type-specific callback; the instanceof
     * checks go in order, so an object implementing several of these interfaces gets only the
     * first match. Without dispatchTyped, only onPairUpdated runs.
     */
    public final void notifyListener(final TextPair eventTracker, final boolean dispatchTyped,
            final ContentItem failureDetail) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdCacheListener adCacheListener = LayerOperationListener.this.listener;
                if (adCacheListener != null) {
                    if (adCacheListener instanceof PhotoAdapter && dispatchTyped) {
                        adCacheListener.onPairUpdated(eventTracker, failureDetail);
                        ((PhotoAdapter) adCacheListener).onPairReady(eventTracker);
                        return;
                    }
                    if (adCacheListener instanceof DownloadManager2 && dispatchTyped) {
                        adCacheListener.onPairUpdated(eventTracker, failureDetail);
                        ((DownloadManager2) adCacheListener).onPairReady(eventTracker);
                        return;
                    }
                    if (adCacheListener instanceof DrmSession && dispatchTyped) {
                        adCacheListener.onPairUpdated(eventTracker, failureDetail);
                        ((DrmSession) adCacheListener).onLoaded(eventTracker);
                        return;
                    }
                    if (adCacheListener instanceof ActivityHolder && dispatchTyped) {
                        adCacheListener.onPairUpdated(eventTracker, failureDetail);
                        ((ActivityHolder) adCacheListener).onLoaded(eventTracker);
                        return;
                    }
                    adCacheListener.onPairUpdated(eventTracker, failureDetail);
                }
            }
        });
    }

    public void release() {
        // The flag is set before load() so that this request's responses reach throttle.update
        // with released as true.
        this.released = true;
        load();
    }

    /**
     * Checks run in this order and stop at the first failure, which is sent to the listener and
     * reported as a FailEvent before returning false. A null or empty layer id fails the first
     * check. The quota check blocks only a count of exactly 0.
     */
    public final boolean checkReady(long startTime) {
        if (TextUtils.isEmpty((CharSequence) this.layer.getId().orNull())) {
            TextPair eventTracker = new TextPair(ErrorCode.EMPTY_LAYER_ID.code, ErrorCode.EMPTY_LAYER_ID.message);
            notifyListener(eventTracker, true, null);
            notifyResult(eventTracker, startTime);
            return false;
        } else if (!AdSdkManager.isInitialized()) {
            TextPair eventTracker2 = new TextPair(ErrorCode.SDK_NOT_READY.code, ErrorCode.SDK_NOT_READY.message);
            notifyListener(eventTracker2, true, null);
            notifyResult(eventTracker2, startTime);
            return false;
        } else if (AdSwitch.getState(this.layer.getName()) == AdSwitch.State.OFF) {
            TextPair eventTracker3 = new TextPair(ErrorCode.LAYER_DISABLED.code, ErrorCode.LAYER_DISABLED.message);
            notifyListener(eventTracker3, true, null);
            notifyResult(eventTracker3, startTime);
            return false;
        } else if (!AdSdkManager.isEnabled()) {
            TextPair eventTracker4 = new TextPair(ErrorCode.LIMITED.code, ErrorCode.LIMITED.message);
            notifyListener(eventTracker4, true, null);
            notifyResult(eventTracker4, startTime);
            return false;
        } else if (QuotaCounter.getCount() == 0) {
            TextPair eventTracker5 = new TextPair(ErrorCode.UNAVAILABLE.code, ErrorCode.UNAVAILABLE.message);
            notifyListener(eventTracker5, true, null);
            notifyResult(eventTracker5, startTime);
            return false;
        } else {
            return true;
        }
    }

    public final void notifyResult(TextPair eventTracker, long startTime) {
        // Measured from the start time shared with the rest of this load, in elapsedRealtime
        // milliseconds.
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        FailEvent failEvent = new FailEvent();
        failEvent.send("", this.trackingInfo.released, this.layer.getId().orNull(), elapsedRealtime,
                eventTracker.code, false, null, null, null, null, null, null, null);
        TaskRunner.run(failEvent);
        // In LINKED mode a second event goes out for the linked id with the same elapsed time. It
        // always carries LINKED_LAYER, whatever code the first event had, and only this event gets
        // setLayer.
        if (this.layer.getMode() == Layer.Mode.LINKED) {
            FailEvent linkedEvent = new FailEvent();
            linkedEvent.send("", this.trackingInfo.released, this.layer.getLinkedId().orNull(), elapsedRealtime,
                    ErrorCode.LINKED_LAYER.code, false, null, null, null, null, null, null, null);
            linkedEvent.setLayer(this.layer);
            TaskRunner.run(linkedEvent);
        }
    }

    /**
     * update() is queued to the main thread, while check() is called at once on the current
     * thread. When this runs on the main thread, the throttle listener is therefore registered
     * before the update is applied.
     */
    public final void handleResponse(final CacheEntry adResponse) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LayerOperationListener.accessThrottle(LayerOperationListener.this)
                        .update(adResponse, LayerOperationListener.accessReleased(LayerOperationListener.this));
            }
        });
        this.throttle.check(new ThrottleListener() {
            @Override
            public void onLoaded(final AdNetworkLoader loadedAd, final boolean fromCache) {
                LayerOperationListener.accessHandler(LayerOperationListener.this).post(new Runnable() {
                    @Override
                    public void run() {
                        AdCacheItem wrapper = LayerOperationListener.this.getWrapper(loadedAd);
                        if (wrapper != null) {
                            LayerOperationListener.this.onSuccess((WrapperAd) wrapper, fromCache);
                            return;
                        }
                        onFailed(new TextPair(ErrorCode.WRAP_FAILED.code, ErrorCode.WRAP_FAILED.message), null, true);
                    }
                });
            }

            @Override
            public void onShown(AdNetworkLoader loadedAd) {
                AdCacheListener adCacheListener = LayerOperationListener.this.listener;
                if (adCacheListener != null) {
                    adCacheListener.onShown(loadedAd);
                }
            }

            @Override
            public void onFailed(TextPair eventTracker, ContentItem failureDetail, boolean dispatchTyped) {
                LayerOperationListener.accessNotifyListener(LayerOperationListener.this, eventTracker, dispatchTyped, failureDetail);
            }
        });
    }

    public void load() {
        // Remote config is initialised before the readiness checks.
        RemoteConfig.getInstance(this.context).init();
        // One timestamp is shared by checkReady and startLoad, so every elapsed value in this
        // request is measured from the same start.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (checkReady(elapsedRealtime)) {
            startLoad(elapsedRealtime);
        }
    }

    public void setListener(AdCacheListener adCacheListener) {
        this.listener = adCacheListener;
    }

    /**
     * Subclasses can override this. The default hands the wrapper and its cache origin to
     * onDirtyChanged.
     */
    public void onSuccess(WrapperAd wrapperad, boolean fromCache) {
        AdCacheListener adCacheListener = this.listener;
        if (adCacheListener != null) {
            adCacheListener.onDirtyChanged(wrapperad, fromCache);
        }
    }

    /**
     * Returning null makes handleResponse report WRAP_FAILED instead of calling onSuccess.
     */
    public abstract WrapperAd getWrapper(AdNetworkLoader loadedAd);

    /**
     * Called once, from the constructor after initAd, and the result is kept as the final throttle
     * field.
     */
    public abstract AbstractAdLoader createThrottle(Context context, AdOption adoption, @NonNull AdTrackingInfo adTrackingInfo);

    public abstract void initAd(AdTrackingInfo adTrackingInfo, AdConfig adConfig);

    /**
     * Called from the constructor for trackingInfo.style and again on each startLoad as the
     * request mode.
     */
    public abstract AdStyle getMode();
}
