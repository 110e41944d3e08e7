/*
 * Loads one native feed ad for a placement, hands it to a registered callback and reports each
 * step as an analytics event. loadNativeAd checks VIP status, index, unit id and the placement
 * switch, then loadFlowAd takes an ad from the shared pool keyed by the lazily resolved position
 * id, requesting a new one from the ad SDK only when the pool has none. The instance registers
 * itself as the ad's listener so clicks and impressions get reported, and release detaches it and
 * returns an unused, still-valid ad to the pool. The loading flag limits the onLoad callback to
 * the first delivered ad.
 */
package app.ad.flow.nativead.feed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.channel.AppInfo;
import app.cache.entry.ContentItem;
import app.ads.core.TextPair;
import app.ads.listeners.AdView;
import app.ads.listeners.PhotoAdapter;
import ads.config.AdConfigAdapter;
import ads.config.AdRequest;
import ads.config.NativeAdWrapper;
import sdk.core.flow.type.AdType;
import app.ad.flow.nativead.AdEventObserver;
import app.ad.flow.nativead.CacheManager;
import app.ad.flow.nativead.tracking.EventTracker;
import app.ads.util.AdSdkManager;
import ads.interstitial.PickCloudAdConfig;
import app.ui.util.ToastUtils;

/**
 * @description:信息流原生广告
 */
public final class DimenUtils implements AdView {

    public final String logTag;
    public final Context context;
    public final int adIndex;
    public final String adUnitId;
    /**
     * The ad most recently taken from the pool or delivered by the SDK; events are reported
     * against it and release inspects it.
     */
    public NativeAdWrapper nativeAd;
    /**
     * Resolved from the SDK settings for adUnitId on the first getPositionId call, then kept for
     * the life of the instance.
     */
    public final kotlin.Lazy positionId$delegate;
    public AppConfig adLoadedListener;


    /**
     * Set true by the first ad delivery; only setLoading resets it, and while it is true later
     * deliveries skip onLoad and the ad_show report.
     */
    public boolean loading;
    public boolean debug;


    public DimenUtils(Context context, int index, String mAdUnitId, String mFromSource) {


        this.context = context;
        adIndex = index;
        adUnitId = mAdUnitId;
        logTag = debug ? "BannerAdManger" : "";

        this.positionId$delegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                return AdSdkManager.getSettings().getAdPid(adUnitId);
            }
        });


    }


    public final String getPositionId() {
        return (String) this.positionId$delegate.getValue();
    }


    public final void setLoading(boolean loading) {
        this.loading = loading;
    }


    /**
     * 判断广告是否可加载
     */
    public final boolean shouldLoadNativeAd() {

        // Checks run in this order, so a VIP user is rejected before the index, unit id or
        // placement switch is looked at.
        if (CacheManager.getInstanceSync().isVip()) {
            if (debug) {
                Log.d(logTag, " shouldLoadNativeAd:购买去广告商品或者vip");
            }
            return false;
        } else if (adIndex == 0 || TextUtils.isEmpty(adUnitId)) {
            return false;
        } else {
            if (!PickCloudAdConfig.getInstance().isPlacementEnabled(adIndex)) {
                if (debug) {
                    Log.i(logTag, "shouldLoadNativeAd:广告未启用,开关为关");
                }
                return false;
            } else {
                return true;
            }
        }
    }

    public final void setAdLoadedListener(AppConfig appConfig) {
        adLoadedListener = appConfig;
    }

    public final void reportAdEvent(final String unitId, final String positionId, final String eventCategory, final NativeAdWrapper nativeAd, final String errorRate) {

        // The source tag is null when no ad is involved, as in ad_request and failure reports.
        final String adResource = nativeAd == null ? null : nativeAd.getSourceTag();
        EventTracker.logAdEvent("operation_native_ad", null, eventCategory, unitId, positionId, null, "native", null, errorRate, adResource);
        if (debug) {
            Log.d(logTag, "FlowAdLogEvent:name=operation_native_ad;unitId=" + unitId + ";positionId=" + positionId + ";category=" + eventCategory + ";adSource=" + adResource + ";resultCode=" + errorRate);
        }
    }


    public final boolean canReuseAd() {
        // Comparing with Boolean.TRUE turns a null ad or a null flag into false, so with no ad
        // this returns false; an unexpired ad without a recorded impression and not destroyed also
        // gives false.
        if (Objects.equals(this.nativeAd == null ? null : this.nativeAd.isExpired(), Boolean.TRUE)) {
            return true;
        } else if (Objects.equals(this.nativeAd == null ? null : this.nativeAd.isImpressionRecorded(), Boolean.TRUE)) {
            return true;
        } else {
            return Objects.equals(this.nativeAd == null ? null : this.nativeAd.isAdDestroyed(), Boolean.TRUE);
        }

    }

    /**
     * 广告销毁
     */
    public final void release() {
        // Reusability is read before the listener is detached. When nativeAd is set and none of isExpired,
        // isImpressionRecorded or isAdDestroyed returns true, the ad goes to
        // AdEventObserver.release and ad_return_cache is reported.
        boolean canUse = this.canReuseAd();
        // Detaching first stops the SDK from calling back into this instance after release.
        if (this.nativeAd != null) {
            this.nativeAd.setNativeListener(null);
        }

        // Only an ad that is still valid and unshown goes back to the pool; a spent ad is simply
        // dropped.
        if (!canUse && this.nativeAd != null) {
            AdEventObserver.release(getPositionId(), this.nativeAd);
            if (debug) {
                Log.d(logTag, "release : 广告未展示，将广告塞回缓存池");
            }
            reportAdEvent(adUnitId, getPositionId(), "ad_return_cache", this.nativeAd, "");
        }


        // Without this, a late SDK delivery could still reach the old callback.
        this.adLoadedListener = null;
    }


    /**
     * 真正加载广告
     */
    public final void loadNativeAd() {

        if (!shouldLoadNativeAd()) return;
        if (debug) {
            Log.d(this.logTag, "loadNativeAd:mAdIndex = " + this.adIndex + " -- mAdUnitId = " + this.adUnitId + " -- mAdPositionID = " + this.getPositionId());
        }


        String unitId = this.adUnitId;
        String mAdPositionID = this.getPositionId();
        this.loadFlowAd(unitId, mAdPositionID);
    }


    /**
     * 请求流程
     */
    public final void loadFlowAd(final String unitId, final String positionId) {

        // A null context counts as finishing, so nothing loads without a live host.
        if (isActivityFinishing()) {
            if (debug) {
                Log.d(this.logTag, "loadFlowNativeAd: activity is finished");
            }
            return;
        }


        // An unresolved position id ends the load; in debug builds a toast names the unit id.
        if (TextUtils.isEmpty(positionId)) {
            if (debug) {
                ToastUtils.showMessage(AppInfo.getContext(), "广告id空：" + unitId);
            }
            return;
        }

        // The strategy is read up front but only the SDK request path uses it.
        final String adStrategy = AdSdkManager.getSettings().getAdStrategy(unitId);

        // reuse an ad from the cache pool if one is available
        NativeAdWrapper preloadAd = AdEventObserver.fetch(positionId);
        // A pooled ad is handled exactly as an SDK delivery: it becomes nativeAd, gets this
        // instance as listener and is passed to onLoad only if nothing was delivered before.
        if (preloadAd != null) {
            this.nativeAd = preloadAd;
            if (this.nativeAd != null) {
                this.nativeAd.setNativeListener(this);
            }
            AppConfig mAdLoadedListener;
            if (!loading) {
                setLoading(true);
                if ((mAdLoadedListener = this.adLoadedListener) != null) {
                    mAdLoadedListener.onLoad(preloadAd);
                }

                if (debug) {
                    Log.d(this.logTag, "loadFlowNativeAd:已有数据，回调mAdLoadedListener?.adLoad");
                }

                if (this.adLoadedListener != null) {

                    // ad_show is reported only when a callback actually received the ad.
                    reportAdEvent(this.adUnitId, this.getPositionId(), "ad_show", preloadAd, null);
                }
            }

            // Reported on every delivery, including ones that skip onLoad because loading is
            // already true.
            reportAdEvent(this.adUnitId, this.getPositionId(), "ad_fill_code", preloadAd, "200");
        } else {
            if (debug) {
                Log.d(this.logTag, "loadFlowNativeAd: adStrategy = " + adStrategy);
            }


            // Builds a native ad config with batch size 1 and ad count 40 for the request below.
            final AdConfigAdapter.AdConfigBuilder builder = new AdConfigAdapter.AdConfigBuilder(AdType.NATIVE);
            builder.setBatchSize(1);
            builder.setAdCount(40);
            AdConfigAdapter adConfig = builder.build();

            // The application context is passed so the request does not keep the activity.
            final AdRequest loader = new AdRequest(context.getApplicationContext(), this.getPositionId(), adStrategy, adConfig);

            if (debug) {
                Log.d(this.logTag, "loadFlowNativeAd: 真正开始加载广告");
            }

            // The response handler is registered before notifyLoadStart so results arriving after
            // the start have a receiver.
            loader.onResponse(new PhotoAdapter() {
                @Override
                public void onDirtyChanged(final NativeAdWrapper nativeAd1, boolean flag) {
                    if (DimenUtils.this.debug) {
                        Log.d(DimenUtils.this.logTag, "loadFlowNativeAd: onNativeLoad(),unitId = " + unitId);
                    }

                    // Replaces any earlier ad without detaching its listener.
                    DimenUtils.this.nativeAd = nativeAd1;
                    if (DimenUtils.this.nativeAd != null) {
                        NativeAdWrapper currentAd = DimenUtils.this.nativeAd;
                        currentAd.setNativeListener(DimenUtils.this);
                    }


                    AppConfig mAdLoadedListener;
                    if (!DimenUtils.this.loading) {
                        DimenUtils.this.setLoading(true);
                        if ((mAdLoadedListener = DimenUtils.this.adLoadedListener) != null) {
                            mAdLoadedListener.onLoad(nativeAd1);
                        }

                        if (DimenUtils.this.debug) {
                            Log.d(DimenUtils.this.logTag, "loadFlowNativeAd:已有数据，回调mAdLoadedListener?.adLoad");
                        }

                        if (DimenUtils.this.adLoadedListener != null) {
                            reportAdEvent(DimenUtils.this.adUnitId, getPositionId(), "ad_show", nativeAd1, null);
                        }
                    }

                    reportAdEvent(DimenUtils.this.adUnitId, getPositionId(), "ad_fill_code", nativeAd1, "200");
                }

                @Override
                public void onPairReady(TextPair msg) {
                    if (DimenUtils.this.debug) {
                        Log.d(DimenUtils.this.logTag, "onAdFailLast:加载广告失败，错误码 = " + msg + " -- unitId = " + unitId);
                    }

                    reportAdEvent(unitId, positionId, "ad_fill_code", null, msg.code);

                }

                @Override
                public void onPairUpdated(TextPair msg, ContentItem ad) {
                    if (DimenUtils.this.debug) {
                        Log.d(DimenUtils.this.logTag, "onAdFail:加载广告失败，错误码 = " + msg + " -- unitId = " + unitId);
                    }

                }

                @Override
                public void onContentUpdated(ContentItem ad) {

                }
            });

            loader.notifyLoadStart();

            // ad_request is reported after the start call, so it comes after any result the start
            // delivers synchronously.
            reportAdEvent(this.adUnitId, this.getPositionId(), "ad_request", null, null);
        }
    }


    public final boolean isActivityFinishing() {
        if (debug) {
            Log.d(this.logTag, "isActivityFinishing() called");
        }

        if (this.context == null) {
            if (debug) {
                Log.d(this.logTag, "isActivityFinishing : mContext = " + this.context + " ");
            }

            return true;
        } else {
            if (this.context instanceof Activity) {
                if (debug) {
                    Log.d(this.logTag, "isActivityFinishing() = " + ((Activity) this.context).isFinishing());
                }

                // A finishing or already destroyed activity both count; a non-activity context,
                // such as the application, always returns false.
                return ((Activity) this.context).isFinishing() || ((Activity) this.context).isDestroyed();
            } else {
                return false;
            }
        }
    }


    /**
     * Reports ad_show for the current ad and returns it; with no ad it returns null and reports
     * nothing.
     */
    public final NativeAdWrapper showAd() {
        if (nativeAd != null) {
            reportAdEvent(adUnitId, getPositionId(), "ad_show", nativeAd, null);
        }
        return nativeAd;
    }

    @Override
    public void onAdClicked() {
        // Click and impression events come from the ad SDK because this instance is set as the
        // ad's native listener.
        reportAdEvent(adUnitId, getPositionId(), "ad_click", nativeAd, null);
    }

    @Override
    public void onAdDismissed() {

    }


    @Override
    public void onAdImpression() {
        reportAdEvent(adUnitId, getPositionId(), "ad_impression", nativeAd, null);

    }


    /**
     * Implemented by the feed host to receive the first ad this instance delivers.
     */
    public interface AppConfig {
        void onLoad(NativeAdWrapper nativeAd);
    }


}
