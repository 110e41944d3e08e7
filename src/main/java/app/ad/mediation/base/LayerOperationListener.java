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

import app.ads.listeners.AdResponse;
import app.ad.mediation.base.model.FailureDetail;
import app.ads.tracking.AdConfig;
import app.ad.mediation.common.error.AdErrorCode;
import app.ad.mediation.common.error.EventTracker;
import app.ad.mediation.common.error.IllegalStateFailure;
import app.ad.mediation.common.error.quota.QuotaCounter;
import app.ad.mediation.common.loaded.LoadedAd;
import ad.event.AdCacheItem;
import ad.event.AdCacheListener;
import ad.event.AdTrackingInfo;
import app.ad.mediation.common.wrapper.FilterOutcome;
import app.ad.mediation.config.ConfigStore;
import app.ad.mediation.config.Layer;
import ads.config.AdSdkManager;
import app.ad.mediation.listener.DownloadManager2;
import app.ad.mediation.listener.DrmSession;
import app.ad.mediation.listener.MediaCodecRenderer;
import app.ad.mediation.listener.PhotoAdapter;
import app.ad.mediation.source.AdSource;
import app.ad.mediation.stats.FailEvent;
import app.ad.mediation.stats.FilterEvent;
import app.ad.mediation.stats.LoadTracer;
import app.ads.bundle.TaskRunner;
import app.ad.mediation.wrapper.AdRequest;
import lib.config.mediation.wrapper.Localizer;

@SuppressLint("LongLogTag")
public abstract class LayerOperationListener<AdOption extends AdConfig, WrapperAd extends AdCacheItem> {
    public AdCacheListener listener;
    public Context context;
    public AdOption config;
    @NonNull
    public final ActivityRef activityRef;
    @NonNull
    public final Layer layer;
    public boolean enabled = false;
    @NonNull
    public final AdTrackingInfo trackingInfo;
    @NonNull
    public final ClickThrottle throttle;
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean released = false;

    static {
        Localizer.SdkSecurityManager("");
        new Handler(Looper.getMainLooper());
    }

    public LayerOperationListener(Context context, String str, AdOption adoption) {
        this.context = context.getApplicationContext();
        this.layer = new Layer(str);
        this.enabled = adoption.isEnabled();
        this.config = adoption;
        this.activityRef = new ActivityRef(context);
        this.trackingInfo = new AdTrackingInfo();
        AdTrackingInfo adTrackingInfo = this.trackingInfo;
        adTrackingInfo.layerId = (String) this.layer.getId().orNull();
        AdTrackingInfo adTrackingInfo2 = this.trackingInfo;
        adTrackingInfo2.config = this.layer;
        adTrackingInfo2.supportDeepLink = adoption.isSupportDeepLink();
        this.trackingInfo.adType = adoption.getAdType();
        this.trackingInfo.enabled = adoption.getEnabled();
        this.trackingInfo.mode = adoption.getMode();
        this.trackingInfo.sort = adoption.getSort();
        this.trackingInfo.adCount = adoption.getAdCount();
        this.trackingInfo.timeout = adoption.getTimeout();
        this.trackingInfo.listener = getMode();
        this.trackingInfo.released = adoption.isReleased();
        initAd(this.trackingInfo, adoption);
        this.throttle = createThrottle(context, adoption, this.trackingInfo);
    }

    // Static accessors used by the anonymous callbacks below.
    public static Handler accessHandler(LayerOperationListener layerOperationListener) {
        return layerOperationListener.mainHandler;
    }

    public static String getTag() {
        return IllegalStateFailure.getMessage();
    }

    public static boolean accessReleased(LayerOperationListener layerOperationListener) {
        return layerOperationListener.released;
    }

    public static ClickThrottle accessThrottle(LayerOperationListener layerOperationListener) {
        return layerOperationListener.throttle;
    }

    public static AdTrackingInfo accessTrackingInfo(LayerOperationListener layerOperationListener) {
        return layerOperationListener.trackingInfo;
    }

    public static void accessNotifyResult(LayerOperationListener layerOperationListener,
            EventTracker eventTracker, long startTime) {
        layerOperationListener.notifyResult(eventTracker, startTime);
    }

    public static void accessNotifyListener(LayerOperationListener layerOperationListener,
            EventTracker eventTracker, boolean dispatchTyped, FailureDetail failureDetail) {
        layerOperationListener.notifyListener(eventTracker, dispatchTyped, failureDetail);
    }

    public static void accessHandleResponse(LayerOperationListener layerOperationListener,
            AdResponse adResponse) {
        layerOperationListener.handleResponse(adResponse);
    }

    public boolean isBusy() {
        return this.throttle.isLocked() || this.activityRef.isActive();
    }

    public final void startLoad(long startTime) {
        AdRequest adRequest = new AdRequest(this.layer.getName(), this.enabled);
        adRequest.setTag(getTag());
        LoadTracer.trace(this.trackingInfo.layerId, adRequest.getId(), Localizer.SdkSecurityManager(""));
        this.activityRef.getCurrent(new ActivityRef.Callback2() {
            @Override
            public void onReady(AdResponse response) {
                final AdResponse adResponse = response.getAdResponse();
                LayerOperationListener.accessTrackingInfo(LayerOperationListener.this).source = adResponse.getSource();
                LayerOperationListener.accessTrackingInfo(LayerOperationListener.this)
                        .setDisplay((String) adResponse.getDisplay().orNull());
                LayerOperationListener.accessTrackingInfo(LayerOperationListener.this)
                        .setTitle((String) adResponse.getTitle().orNull());
                adResponse.setTimestamp(startTime);
                if (AdStrategyVerifier.ர்(adResponse, strategy -> {
                    if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG)) {
                        return;
                    }
                    AdTrackingInfo filterInfo = new AdTrackingInfo();
                    filterInfo.id = adResponse.getId();
                    filterInfo.layerId = adResponse.getType();
                    filterInfo.name = strategy.getName();
                    filterInfo.title = strategy.getTitle();
                    filterInfo.count = strategy.getCount();
                    filterInfo.thumbnail = strategy.getThumbnail();
                    filterInfo.released = LayerOperationListener.accessTrackingInfo(LayerOperationListener.this).released;
                    long elapsed = SystemClock.elapsedRealtime() - startTime;
                    String code = AdErrorCode.STRATEGY_FILTERED.code;
                    FilterEvent filterEvent = new FilterEvent();
                    filterEvent.send(filterInfo, elapsed, code, false, null, FilterOutcome.STRATEGY, 0.0d);
                    TaskRunner.submit(filterEvent);
                }, error -> {
                    if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG)) {
                        return;
                    }
                    AdTrackingInfo filterInfo = new AdTrackingInfo();
                    filterInfo.id = adResponse.getId();
                    filterInfo.layerId = adResponse.getType();
                    filterInfo.name = error.getName();
                    filterInfo.title = error.getTitle();
                    filterInfo.count = 1;
                    filterInfo.thumbnail = error.getThumbnail();
                    filterInfo.released = LayerOperationListener.accessTrackingInfo(LayerOperationListener.this).released;
                    long elapsed = SystemClock.elapsedRealtime() - startTime;
                    String code = AdErrorCode.STRATEGY_FILTERED.code;
                    FilterEvent filterEvent = new FilterEvent();
                    filterEvent.send(filterInfo, elapsed, code, false, null, FilterOutcome.ERROR, 0.0d);
                    TaskRunner.submit(filterEvent);
                })) {
                    LayerOperationListener.accessHandleResponse(LayerOperationListener.this, adResponse);
                    return;
                }
                onError(new EventTracker(AdErrorCode.STRATEGY_DENIED.code, AdErrorCode.STRATEGY_DENIED.message));
            }

            @Override
            public void onError(EventTracker eventTracker) {
                LayerOperationListener.accessNotifyListener(LayerOperationListener.this, eventTracker, true, null);
                LayerOperationListener.accessNotifyResult(LayerOperationListener.this, eventTracker, startTime);
            }
        });
        this.activityRef.setLoaded(adRequest, getMode());
    }

    public final void notifyListener(final EventTracker eventTracker, final boolean dispatchTyped,
            final FailureDetail failureDetail) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdCacheListener adCacheListener = LayerOperationListener.this.listener;
                if (adCacheListener != null) {
                    if (adCacheListener instanceof PhotoAdapter && dispatchTyped) {
                        adCacheListener.onLoaded(eventTracker, failureDetail);
                        ((PhotoAdapter) adCacheListener).onReady(eventTracker);
                        return;
                    }
                    if (adCacheListener instanceof DownloadManager2 && dispatchTyped) {
                        adCacheListener.onLoaded(eventTracker, failureDetail);
                        ((DownloadManager2) adCacheListener).onReady(eventTracker);
                        return;
                    }
                    if (adCacheListener instanceof DrmSession && dispatchTyped) {
                        adCacheListener.onLoaded(eventTracker, failureDetail);
                        ((DrmSession) adCacheListener).onReady(eventTracker);
                        return;
                    }
                    if (adCacheListener instanceof MediaCodecRenderer && dispatchTyped) {
                        adCacheListener.onLoaded(eventTracker, failureDetail);
                        ((MediaCodecRenderer) adCacheListener).onReady(eventTracker);
                        return;
                    }
                    adCacheListener.onLoaded(eventTracker, failureDetail);
                }
            }
        });
    }

    public void release() {
        this.released = true;
        load();
    }

    public final boolean checkReady(long startTime) {
        if (TextUtils.isEmpty((CharSequence) this.layer.getId().orNull())) {
            EventTracker eventTracker = new EventTracker(AdErrorCode.EMPTY_LAYER_ID.code, AdErrorCode.EMPTY_LAYER_ID.message);
            notifyListener(eventTracker, true, null);
            notifyResult(eventTracker, startTime);
            return false;
        } else if (!AdSdkManager.isReady()) {
            EventTracker eventTracker2 = new EventTracker(AdErrorCode.SDK_NOT_READY.code, AdErrorCode.SDK_NOT_READY.message);
            notifyListener(eventTracker2, true, null);
            notifyResult(eventTracker2, startTime);
            return false;
        } else if (AdSwitch.ராேராக்க(this.layer.getName()) == AdSwitch.State.OFF) {
            EventTracker eventTracker3 = new EventTracker(AdErrorCode.LAYER_DISABLED.code, AdErrorCode.LAYER_DISABLED.message);
            notifyListener(eventTracker3, true, null);
            notifyResult(eventTracker3, startTime);
            return false;
        } else if (AdSdkManager.isLimited()) {
            EventTracker eventTracker4 = new EventTracker(AdErrorCode.LIMITED.code, AdErrorCode.LIMITED.message);
            notifyListener(eventTracker4, true, null);
            notifyResult(eventTracker4, startTime);
            return false;
        } else if (QuotaCounter.getCount() == 0) {
            EventTracker eventTracker5 = new EventTracker(AdErrorCode.UNAVAILABLE.code, AdErrorCode.UNAVAILABLE.message);
            notifyListener(eventTracker5, true, null);
            notifyResult(eventTracker5, startTime);
            return false;
        } else {
            return true;
        }
    }

    public final void notifyResult(EventTracker eventTracker, long startTime) {
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        FailEvent failEvent = new FailEvent();
        failEvent.send("", this.trackingInfo.released, (String) this.layer.getId().orNull(), elapsedRealtime,
                eventTracker.name, false, null, null, null, null, null, null, null);
        TaskRunner.submit(failEvent);
        if (this.layer.getMode() == Layer.Mode.LINKED) {
            FailEvent linkedEvent = new FailEvent();
            linkedEvent.send("", this.trackingInfo.released, (String) this.layer.getLinkedId().orNull(), elapsedRealtime,
                    AdErrorCode.LINKED_LAYER.code, false, null, null, null, null, null, null, null);
            linkedEvent.setLayer(this.layer);
            TaskRunner.submit(linkedEvent);
        }
    }

    public final void handleResponse(final AdResponse adResponse) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LayerOperationListener.accessThrottle(LayerOperationListener.this)
                        .update(adResponse, LayerOperationListener.accessReleased(LayerOperationListener.this));
            }
        });
        this.throttle.check(new ThrottleListener() {
            @Override
            public void onLoaded(final LoadedAd loadedAd, final boolean fromCache) {
                LayerOperationListener.accessHandler(LayerOperationListener.this).post(new Runnable() {
                    @Override
                    public void run() {
                        AdCacheItem wrapper = LayerOperationListener.this.getWrapper(loadedAd);
                        if (wrapper != null) {
                            LayerOperationListener.this.onSuccess((WrapperAd) wrapper, fromCache);
                            return;
                        }
                        onFailed(new EventTracker(AdErrorCode.WRAP_FAILED.code, AdErrorCode.WRAP_FAILED.message), null, true);
                    }
                });
            }

            @Override
            public void onShown(LoadedAd loadedAd) {
                AdCacheListener adCacheListener = LayerOperationListener.this.listener;
                if (adCacheListener != null) {
                    adCacheListener.onShown(loadedAd);
                }
            }

            @Override
            public void onFailed(EventTracker eventTracker, FailureDetail failureDetail, boolean dispatchTyped) {
                LayerOperationListener.accessNotifyListener(LayerOperationListener.this, eventTracker, dispatchTyped, failureDetail);
            }
        });
    }

    public void load() {
        ConfigStore.getInstance().refresh();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (checkReady(elapsedRealtime)) {
            startLoad(elapsedRealtime);
        }
    }

    public void setListener(AdCacheListener adCacheListener) {
        this.listener = adCacheListener;
    }

    public void onSuccess(WrapperAd wrapperad, boolean fromCache) {
        AdCacheListener adCacheListener = this.listener;
        if (adCacheListener != null) {
            adCacheListener.onSuccess(wrapperad, fromCache);
        }
    }

    public abstract WrapperAd getWrapper(LoadedAd loadedAd);

    public abstract ClickThrottle createThrottle(Context context, AdOption adoption, @NonNull AdTrackingInfo adTrackingInfo);

    public abstract void initAd(AdTrackingInfo adTrackingInfo, AdConfig adConfig);

    public abstract AdSource getMode();
}
