/*
 * Adapts the GroMore mediation SDK's banner ads to the app's custom-network framework.
 * GroMoreBannerAd checks that the SDK is on the classpath, starts it through GroMoreInitHelper
 * and, for each request, builds a GroMoreBannerLoader. The loader asks the SDK for a banner,
 * records its eCPM, filters the ad source through the strategy and block checks, and reports
 * success or a TextPair error. A loaded GMBannerAd is wrapped in GroMoreStaticBannerAd. That
 * wrapper attaches the SDK banner view to the holder's container, forwards click and impression
 * events, and, when the SDK hands back a native ad, draws it with one of the layouts and
 * AdViewHolder subclasses at the bottom of the file.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.util.core.StringUtils;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdLoader;
import app.ads.core.ViewUtils;
import app.ads.ecpm.EcpmUtils;
import app.ads.core.TextPair;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.analytics.dispatch.params.EventParams;
import app.ads.core.style.AdStyle;
import app.ads.core.style.AdCategory;
import app.cache.glide.GlideImageLoader;
import app.cache.tracking.report.ReportRecord;
import app.adblock.prefs.AdBlockManager;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

/**
 * Custom network entry point for GroMore banners, typed on DimenUtils as the request slot and
 * NativeAdBinder as the result listener; each loadAd call starts a fresh GroMoreBannerLoader.
 */
@SuppressLint("LongLogTag")
public class GroMoreBannerAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    /**
     * Log tag shared by every log call in this file and its nested classes; it comes from
     * StringDecryptor.decode.
     */
    public static final String TAG = StringDecryptor.decode("");
    /**
     * Every Log call and every debug-only SDK query in this file sits behind this flag, so turning
     * it off removes all logging but none of the ad logic; it is static and mutable, so one change
     * affects all instances.
     */
    public static boolean DEBUG = false;

    /**
     * Holds only the most recent loader; a new loadAd call replaces it, and the previous loader is
     * no longer referenced from here.
     */
    public GroMoreBannerLoader groMoreBannerLoader;

    /**
     * Runs the base initialisation first, then starts the GroMore SDK through GroMoreInitHelper
     * with the given context.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decode(""));
        }
        GroMoreInitHelper.init(context);
    }

    /**
     * Reports whether the SDK can be used by loading a class whose name comes from
     * StringDecryptor.decode; any Throwable, such as a missing class or a linkage error, is caught
     * and yields false, so this method never throws.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decode(""));
        }
        boolean tag = false;
        try {
            Class clz = Class.forName(StringDecryptor.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecryptor.decode("") + clz);
            }
            if (clz != null) {
                tag = true;
            }
        } catch (Throwable t) {
            if (DEBUG) {
                Log.e(TAG, StringDecryptor.decode(""), t);
            }
        }

        return tag;
    }

    /**
     * Each call builds a new loader from the slot and binder, passes it this network's parse tag
     * so failure messages can be prefixed with it, and starts loading at once.
     */
    @Override
    public void loadAd(Context context, DimenUtils adSlot, NativeAdBinder binder) {
        groMoreBannerLoader = new GroMoreBannerLoader(context, adSlot, binder, getSourceParseTag());
        groMoreBannerLoader.load();
    }

    /**
     * Does nothing; the SDK banner is freed per ad in GroMoreStaticBannerAd.onDestroy rather than
     * here.
     */
    @Override
    public void destroy() {
    }


    /**
     * This value reaches GroMoreBannerLoader.sourceTypeTag through loadAd and is joined in front
     * of SDK and interception failure messages.
     */
    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("");
    }

    /**
     * Source tag for this network, returned as a string from StringDecryptor.decode.
     */
    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("");
    }

    /**
     * GroMore Banner 广告加载
     */
    public static class GroMoreBannerLoader extends NativeAdLoader<GMBannerAd> {
        /**
         * 广告来源类型标签
         */
        @Nullable
        public final String sourceTypeTag;

        /**
         * Hands the context, slot and listener to NativeAdLoader and keeps the tag used to prefix
         * failure messages; the tag may be null.
         */
        public GroMoreBannerLoader(Context context, DimenUtils adSlot, NativeAdBinder listener, @Nullable String sourceTypeTag) {
            super(context, adSlot, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * Entry point for a load: it checks, in order, that the SDK config is loaded and that
         * placementId is non-empty, and fails with a distinct ErrorCode at the first check that
         * does not pass; only then does it request a banner.
         */
        @Override
        public void onHulkAdLoad() {
            // If the config is not ready and the SDK has not been initialised, initialisation is
            // started; if it has already been initialised, only a debug line is logged. The
            // request fails in both cases.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, StringDecryptor.decode(""));
                    }
                }
                // This request is not retried after starting initialisation, so the caller gets
                // CONFIG_NOT_LOADED and has to load again later.
                final ErrorCode errorCode = ErrorCode.CONFIG_NOT_LOADED;
                final TextPair requestError = new TextPair(errorCode.code, errorCode.message);
                fail(requestError, requestError.message);
                return;
            }

            // TextUtils.isEmpty treats both null and "" as empty, so either one ends here with
            // PLACEMENT_EMPTY.
            if (TextUtils.isEmpty(placementId)) {
                final ErrorCode errorCode = ErrorCode.PLACEMENT_EMPTY;
                TextPair requestError = new TextPair(errorCode.code, errorCode.message);
                fail(requestError, requestError.message);
                return;
            }

            loadBannerAd(placementId);
        }

        /**
         * Builds the SDK slot and starts an asynchronous banner load; the result arrives in the
         * GMBannerAdLoadCallback below, which calls either fail or succeed.
         */
        private void loadBannerAd(String placementId) {
            if (DEBUG) {
                Log.d(TAG, StringDecryptor.decode("") + placementId);
            }
            // The SDK banner has to be created with an Activity, taken from ActivityTracker
            // through a weak reference; it may be absent or already collected.
            WeakReference<Activity> wr = ActivityTracker.getInstance().getActivity();

            // Both a missing reference and a cleared one fail with ACTIVITY_NULL, so no GMBannerAd
            // is created without a live Activity.
            if (wr == null || null == wr.get()) {
                final ErrorCode errorCode = ErrorCode.ACTIVITY_NULL;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                fail(error, error.message);
                return;
            }
            // The final local lets both load callbacks below query this same banner for eCPM data
            // and hand it to succeed.
            final GMBannerAd gmBannerAd = new GMBannerAd(wr.get(), placementId);

            // Size of the ad-logo box for GDT native ads: 40 by 13 dp, converted to pixels with
            // the application context's metrics and pinned to the top-right corner.
            FrameLayout.LayoutParams adLogoParams = new FrameLayout.LayoutParams(
                    ViewUtils.dpToPx(wr.get().getApplicationContext(), 40.0F),
                    ViewUtils.dpToPx(wr.get().getApplicationContext(), 13.0F),
                    Gravity.TOP | Gravity.RIGHT);
            // Starts from the shared GDT option builder in GMAdOptionUtil and overrides only the
            // native logo placement.
            GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(adLogoParams);

            // Slot settings: banner size 3, a close button allowed, bid notification on, the GDT
            // and AdMob native options from GMAdOptionUtil, and muted playback.
            GMAdSlotBanner gmAdSlotBanner = new GMAdSlotBanner.Builder()
                    .setBannerSize(3)
                    .setAllowShowCloseBtn(true)
                    .setBidNotify(true)
                    .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setMuted(true)
                    .build();
            //加载
            gmBannerAd.loadAd(gmAdSlotBanner, new GMBannerAdLoadCallback() {
                // Load failure path; when debugging, it also logs the SDK's per-network load info
                // for this banner.
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecryptor.decode("") + adError.code + StringDecryptor.decode("") + adError.message);
                        if (gmBannerAd != null) {
                            Log.d(TAG, StringDecryptor.decode("") + gmBannerAd.getAdLoadInfoList().toString());
                        }
                    }
                    // A null error fails with UNKNOWN and an empty message; otherwise the SDK code
                    // and message are kept as the secondary pair of the TextPair and in the tagged
                    // message string.
                    if (null == adError) {
                        final ErrorCode errorCode = ErrorCode.UNKNOWN;
                        fail(new TextPair(errorCode.code, errorCode.message), "");
                    } else {
                        final ErrorCode errorCode = ErrorCode.UNKNOWN;
                        // The four-argument TextPair keeps the framework's UNKNOWN code and
                        // message as the primary pair and the SDK's code and message as the second
                        // pair.
                        TextPair requestError = new TextPair(errorCode.code, errorCode.message, StringDecryptor.decode("") + adError.code, adError.message);
                        fail(requestError, StringUtils.join(sourceTypeTag, (StringDecryptor.decode("")) + adError.code + StringDecryptor.decode("") + adError.message + StringDecryptor.decode("")));
                    }
                }

                // Success path: optional debug dump of bidding data, then eCPM capture, then the
                // strategy and block check; succeed is reached only if that check lets the ad
                // through.
                @Override
                public void onAdLoaded() {
                    // Only with DEBUG on does this block query the multi-bidding list, the best
                    // eCPM and the cache list, and it logs them; none of these values is used
                    // outside the logs.
                    if (DEBUG) {
                        Log.e(TAG, StringDecryptor.decode(""));
                        // 调用成功，输出价格信息
                        List<GMAdEcpmInfo> list = gmBannerAd.getMultiBiddingEcpm();
                        if (list != null) {
                            for (GMAdEcpmInfo adEcpmInfo : list) {
                                Log.e(TAG, StringDecryptor.decode("") + adEcpmInfo.getAdNetworkPlatformId() + StringDecryptor.decode("") + adEcpmInfo.getAdNetworkRitId()
                                        + StringDecryptor.decode("") + adEcpmInfo.getReqBiddingType() + StringDecryptor.decode("") + adEcpmInfo.getPreEcpm() + StringDecryptor.decode("") + adEcpmInfo.getLevelTag()
                                        + StringDecryptor.decode("") + adEcpmInfo.getErrorMsg() + StringDecryptor.decode("") + adEcpmInfo.getRequestId() + StringDecryptor.decode("") + adEcpmInfo.getAdNetworkPlatformName()
                                        + StringDecryptor.decode("") + adEcpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }
                        //取最高价格
                        GMAdEcpmInfo bestEcpm = gmBannerAd.getBestEcpm();
                        if (bestEcpm != null) {
                            Log.e(TAG, StringDecryptor.decode("") + bestEcpm.getAdNetworkPlatformId() + StringDecryptor.decode("") + bestEcpm.getAdNetworkRitId()
                                    + StringDecryptor.decode("") + bestEcpm.getReqBiddingType() + StringDecryptor.decode("") + bestEcpm.getPreEcpm() + StringDecryptor.decode("") + bestEcpm.getLevelTag()
                                    + StringDecryptor.decode("") + bestEcpm.getErrorMsg() + StringDecryptor.decode("") + bestEcpm.getRequestId() + StringDecryptor.decode("") + bestEcpm.getAdNetworkPlatformName()
                                    + StringDecryptor.decode("") + bestEcpm.getCustomAdNetworkPlatformName());
                        }

                        //缓存列表
                        List<GMAdEcpmInfo> cacheList = gmBannerAd.getCacheList();
                        if (cacheList != null) {
                            for (GMAdEcpmInfo adEcpmInfo : cacheList) {
                                Log.e(TAG, StringDecryptor.decode("") + adEcpmInfo.getAdNetworkPlatformId() + StringDecryptor.decode("") + adEcpmInfo.getAdNetworkRitId()
                                        + StringDecryptor.decode("") + adEcpmInfo.getReqBiddingType() + StringDecryptor.decode("") + adEcpmInfo.getPreEcpm() + StringDecryptor.decode("") + adEcpmInfo.getLevelTag()
                                        + StringDecryptor.decode("") + adEcpmInfo.getErrorMsg() + StringDecryptor.decode("") + adEcpmInfo.getRequestId() + StringDecryptor.decode("") + adEcpmInfo.getAdNetworkPlatformName()
                                        + StringDecryptor.decode("") + adEcpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }
                    }

                    // 保存 ECPM
                    if (mLoadAdBase != null) {
                        // The eCPM is written only when both the load record and the SDK's show
                        // eCPM exist; otherwise mLoadAdBase.ecpm keeps whatever value it had.
                        GMAdEcpmInfo ecpmInfo = gmBannerAd.getShowEcpm();
                        if (ecpmInfo != null) {
                            Double preEcpm = EcpmUtils.getEcpm(gmBannerAd);
                            // A null result from EcpmUtils becomes 0, and a value is truncated by
                            // intValue: for example 12.9 is stored as 12.
                            mLoadAdBase.ecpm = preEcpm == null ? 0 : preEcpm.intValue();
                        }
                    }


                    // 广告策略和黑名单拦截 begin
                    String hulkAdSourceId = GroMoreInitHelper.getHulkSource(gmBannerAd).orNull();
                    // The ad source id comes from GroMoreInitHelper, and orNull gives null when it
                    // has none. Because of the short-circuit ||, AdBlockManager.report runs only
                    // when the strategy verifier does not intercept; if either returns true, the
                    // ad is dropped with an interception error whose message carries the source
                    // tag.
                    if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkAdSourceId) ||
                            AdBlockManager.getInstance(AppInfo.getContext()).report(hulkAdSourceId, StringDecryptor.decode(""))) {
                        TextPair error = new TextPair(ErrorCode.INTERCEPTED.code, ErrorCode.INTERCEPT_REASON.message);
                        fail(error, StringUtils.join(sourceTypeTag, (StringDecryptor.decode(""))
                                + error.message + (StringDecryptor.decode("")) + error.code + StringDecryptor.decode("")));
                        // Returning here keeps an intercepted ad from reaching succeed, so no
                        // GroMoreStaticBannerAd is built for it.
                        return;
                    }
                    // 广告策略和黑名单拦截 end

                    succeed(gmBannerAd);
                }
            });
        }

        /**
         * Marks every ad from this loader as a banner for the framework.
         */
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.BANNER;
        }

        /**
         * Wraps each loaded GMBannerAd in GroMoreStaticBannerAd, which takes care of display,
         * events and destruction.
         */
        @Override
        public BaseNativeAd<GMBannerAd> onHulkAdSucceed(GMBannerAd gmBannerAd) {
            return new GroMoreStaticBannerAd(mContext, this, gmBannerAd);
        }

        /**
         * No loader-level cleanup; the SDK banner is destroyed by GroMoreStaticBannerAd.onDestroy.
         */
        @Override
        public void onHulkAdDestroy() {

        }

        /**
         * Returns false for every error, whatever its code.
         */
        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }
    }


    /**
     * GroMore Banner 广告实例渲染
     */
    public static class GroMoreStaticBannerAd extends BaseNativeAd<GMBannerAd> implements IGroMoreAdInfo {

        /**
         * The SDK banner behind this ad; onDestroy sets it to null, and every method here checks
         * for null before using it.
         */
        public GMBannerAd gmBannerAd;
        /**
         * Becomes true at the SDK's first onAdShow; from then on onAdShowFail no longer reports an
         * impression failure.
         */
        public boolean hasOnAdShow;

        /**
         * The banner is stored before setObserverState, so it is already set when the base class
         * starts using this object.
         */
        public GroMoreStaticBannerAd(Context context, NativeAdLoader<GMBannerAd> nativeAdLoader, GMBannerAd gmBannerAd) {
            super(context, nativeAdLoader, gmBannerAd);
            this.hasOnAdShow = false;
            this.gmBannerAd = gmBannerAd;
            setObserverState(true);
        }

        /**
         * With a non-null banner, it fills the base parameters as a non-express banner in the
         * configured category, using DEFAULT when none is set; with null it does nothing.
         */
        @Override
        public void setContentNative(@Nullable GMBannerAd gmBannerAd) {
            if (gmBannerAd != null) {
                AdCategory category = mBaseAdParameter.category;
                category = category == null ? AdCategory.DEFAULT : category;
                BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
                builder.setExpressAd(false);
                builder.setBanner(true);
                builder.setCategory(category);
                builder.build();
            }
        }

        /**
         * Passes resume to the SDK banner only while it exists and this ad is not destroyed.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (gmBannerAd != null && !isDestroyed()) {
                gmBannerAd.onResume();
            }
        }

        /**
         * Destroys the SDK banner and clears the field, so later calls to getPlacementId,
         * getShowEcpm and onPrepare see null and return early; a second call does nothing.
         */
        @Override
        public void onDestroy() {
            if (gmBannerAd != null) {
                gmBannerAd.destroy();
                gmBannerAd = null;
            }
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        /**
         * Lifetime of a loaded ad before it counts as expired: 30 × 60 × 1000 = 1,800,000 ms, the
         * same for every ad.
         */
        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000; // 默认 30min
        }

        /**
         * Gives the ad-network slot id of the currently showing eCPM entry, or null when the
         * banner is destroyed or the SDK has no show eCPM yet; the not-ready and missing-view
         * events use it as their action.
         */
        @Override
        public String getPlacementId() {
            String placementId = null;
            if (gmBannerAd != null) {
                GMAdEcpmInfo ecpmInfo = gmBannerAd.getShowEcpm();
                if (ecpmInfo != null) {
                    placementId = ecpmInfo.getAdNetworkRitId();
                    if (DEBUG) {
                        Log.d(TAG, StringDecryptor.decode("") + placementId);
                    }
                }
            }

            return placementId;
        }

        /**
         * Returns the resolved report record kept by the base class unchanged.
         */
        @Override
        public ReportRecord getResolveAdData() {
            return mResolveAdData;
        }

        /**
         * Live lookup of the SDK's show eCPM; null after onDestroy or before the SDK has chosen an
         * ad.
         */
        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (gmBannerAd != null) {
                return gmBannerAd.getShowEcpm();
            }
            return null;
        }

        /**
         * Intentionally empty; dislike dialogs for native-rendered banners are wired per view in
         * bindData.
         */
        @Override
        public void showDislikeDialog() {

        }

        /**
         * Shows the ad in the holder's container. notifyCallShowAd runs before any check, so a
         * show attempt is reported even when the banner is gone or not ready.
         */
        @Override
        public void onPrepare(NativeAdHolder nativeAdHolder, @Nullable List<View> lists) {
            if (DEBUG) {
                Log.d(TAG, StringDecryptor.decode("") + Thread.currentThread().getName());
            }

            // Called before the null and readiness checks, so it fires on every onPrepare call.
            notifyCallShowAd();

            if (gmBannerAd == null) {
                return;
            }

            // A banner that is not ready is not shown: an analytics event carrying the placement
            // id and ad type is dispatched and the method returns without touching the container.
            if (!gmBannerAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecryptor.decode(""));
                }

                EventParams eventParams = new EventParams();
                eventParams.withCategory(StringDecryptor.decode(""));
                eventParams.withLabel(StringDecryptor.decode(""));
                eventParams.withAction(getPlacementId());
                eventParams.withExtra(String.valueOf(mBaseAdParameter.adType));
                eventParams.withSource(StringDecryptor.decode(""));
                eventParams.build().dispatch();
                return ;
            }

            // 展示广告的逻辑
            if (nativeAdHolder != null && null != nativeAdHolder.container) {
                // Old content is removed and the container forced visible before the new banner
                // view is added, so only one banner sits in the container.
                nativeAdHolder.container.removeAllViews();
                if (nativeAdHolder.container.getVisibility() != View.VISIBLE) {
                    nativeAdHolder.container.setVisibility(View.VISIBLE);
                }
                //设置广告互动监听回调
                gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
                    // Click events from the SDK are forwarded to the framework as they come.
                    @Override
                    public void onAdClicked() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecryptor.decode(""));
                        }
                        // 被点击
                        notifyAdClicked();
                    }

                    // Sets hasOnAdShow before notifying; GroMoreUtil.updateAdParameter runs before
                    // notifyAdImpressed so the impression is reported with the updated parameters.
                    @Override
                    public void onAdShow() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecryptor.decode(""));
                            GMAdEcpmInfo showEcpm = gmBannerAd.getShowEcpm();
                            if (showEcpm != null) {
                                Log.d(TAG, StringDecryptor.decode("") + showEcpm.getAdNetworkRitId()
                                        + StringDecryptor.decode("") + showEcpm.getAdnName()
                                        + StringDecryptor.decode("") + showEcpm.getPreEcpm());
                            }
                        }
                        hasOnAdShow = true;
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticBannerAd.this);
                        notifyAdImpressed();
                    }

                    // An impression failure is reported only if no onAdShow has happened yet;
                    // later show failures for the same ad are only logged.
                    @Override
                    public void onAdShowFail(AdError adError) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecryptor.decode("") + adError.message);
                        }
                        if (!hasOnAdShow) {
                            notifyAdImpressed(adError.code, new StringBuilder(StringDecryptor.decode("")).append(adError.message).toString());
                        }
                    }

                    // Opened, left-application and closed events are only logged and change no
                    // state.
                    @Override
                    public void onAdOpened() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecryptor.decode(""));
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecryptor.decode(""));
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecryptor.decode(""));
                        }
                    }
                });
                //设置自定义渲染
                gmBannerAd.setNativeToBannerListener(new GMNativeToBannerListener() {
                    // When the SDK gives a native ad instead of a ready banner, it asks this
                    // callback for a view; the listener is set before getBannerView below so it is
                    // already registered when the banner view is requested.
                    @Override
                    public View getGMBannerViewFromNativeAd(GMNativeAdInfo info) {
                        return getBannerViewFromNativeAd(info);
                    }
                });

                //获取banner view
                View bannerView = gmBannerAd.getBannerView();
                //不为空时，添加到容器中
                if (bannerView != null) {
                    // The banner view is added only when the SDK returns one; a null view
                    // dispatches an analytics event instead, and the container stays empty but
                    // visible.
                    nativeAdHolder.container.addView(bannerView);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, StringDecryptor.decode(""));
                    }
                    EventParams eventParams = new EventParams();
                    eventParams.withCategory(StringDecryptor.decode(""));
                    eventParams.withLabel(StringDecryptor.decode(""));
                    eventParams.withAction(getPlacementId());
                    eventParams.withExtra(String.valueOf(mBaseAdParameter.adType));
                    eventParams.withSource(StringDecryptor.decode(""));
                    eventParams.build().dispatch();
                }
            }
        }

        /**
         * Chooses a layout by the SDK's image mode: 2 small image, 3 large image, 4 image group,
         * 16 vertical image, and both 5 and 15 video. Any other mode, or a null ad, returns null,
         * which leaves the SDK without a custom view.
         */
        @Nullable
        private View getBannerViewFromNativeAd(GMNativeAdInfo gmNativeAd) {
            View view = null;

            if (gmNativeAd == null) {
                return null;
            }

            // getAdImageMode is called once per branch tested; for mode 15 it is read six times
            // before the video branch matches.
            if (gmNativeAd.getAdImageMode() == 2) {
                //小图模板
                view = getSmallAdView(null, gmNativeAd);
            } else if (gmNativeAd.getAdImageMode() == 3) {
                //大图模板
                view = getLargeAdView(null, gmNativeAd);
            } else if (gmNativeAd.getAdImageMode() == 4) {
                //组图模板
                view = getGroupAdView(null, gmNativeAd);
            } else if (gmNativeAd.getAdImageMode() == 5) {
                //视频模板
                view = getVideoView(null, gmNativeAd);
            } else if (gmNativeAd.getAdImageMode() == 16) {
                //竖版大图
                view = getVerticalAdView(null, gmNativeAd);
            } else if (gmNativeAd.getAdImageMode() == 15) {
                //视频模板
                view = getVideoView(null, gmNativeAd);
            } else {
                if (DEBUG) {
                    Log.d(TAG, StringDecryptor.decode(""));
                }
            }
            return view;
        }

        /**
         * Wires a freshly inflated ad view: dislike button, download app info, click registration
         * with the SDK, then the title, description, source, icon and call-to-action text. The
         * Activity is read once at the start and used for both the dislike dialog and
         * registerView.
         */
        private void bindData(View adView, AdViewHolder holder, GMNativeAdInfo gmNativeAd, GMViewBinder gmViewBinder) {
            WeakReference<Activity> wr = ActivityTracker.getInstance().getActivity();
            // The dislike button is shown and wired only when the ad supports dislike and a live
            // Activity exists; with dislike but no Activity, the button's visibility is left as in
            // the layout.
            if (gmNativeAd.hasDislike()) {
                if (wr != null && null != wr.get()) {
                    GMAdDislike ttAdDislike = gmNativeAd.getDislikeDialog(wr.get());
                    holder.mDislike.setVisibility(View.VISIBLE);
                    holder.mDislike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is shown and then given its callback on each click, so a
                            // new callback replaces the old one every time the button is pressed.
                            ttAdDislike.showDislikeDialog();
                            ttAdDislike.setDislikeCallback(new GMDislikeCallback() {

                                @Override
                                public void onSelected(int position, String value) {
                                    if (DEBUG) {
                                        Log.d(TAG, StringDecryptor.decode("") + value);
                                    }
                                    // A chosen dislike reason is passed to the base class with its
                                    // position and value; cancel is only logged.
                                    dislikeSelected(position, value);
                                }

                                @Override
                                public void onCancel() {
                                    if (DEBUG) {
                                        Log.d(TAG, StringDecryptor.decode(""));
                                    }
                                }

                                // Refuse and show events from the dislike dialog are ignored.
                                @Override
                                public void onRefuse() {

                                }

                                @Override
                                public void onShow() {

                                }
                            });
                        }
                    });
                }
            } else {
                // Hides the dislike button when the ad has no dislike support, guarding against
                // layouts without the view.
                if (null != holder.mDislike) {
                    holder.mDislike.setVisibility(View.GONE);
                }
            }

            //应用下载信息
            setDownLoadAppInfo(gmNativeAd, holder);

            //可点击的view
            List<View> clickViews = new ArrayList<>();
            // The root view and the shared text and icon views are always clickable; the chain
            // below adds the image or media views of the concrete holder type.
            clickViews.add(adView);
            clickViews.add(holder.mSource);
            clickViews.add(holder.mTitle);
            clickViews.add(holder.mDescription);
            clickViews.add(holder.mIcon);
            // Exactly one branch matches each holder subclass; the group holder adds all three
            // images, and a plain AdViewHolder adds nothing more.
            if (holder instanceof LargeAdViewHolder) {
                clickViews.add(((LargeAdViewHolder) holder).mLargeImage);
            } else if (holder instanceof SmallAdViewHolder) {
                clickViews.add(((SmallAdViewHolder) holder).mSmallImage);
            } else if (holder instanceof VerticalAdViewHolder) {
                clickViews.add(((VerticalAdViewHolder) holder).mVerticalImage);
            } else if (holder instanceof VideoAdViewHolder) {
                clickViews.add(((VideoAdViewHolder) holder).videoView);
            } else if (holder instanceof GroupAdViewHolder) {
                clickViews.add(((GroupAdViewHolder) holder).mGroupImage1);
                clickViews.add(((GroupAdViewHolder) holder).mGroupImage2);
                clickViews.add(((GroupAdViewHolder) holder).mGroupImage3);
            }
            //创意按钮
            List<View> creativeViews = new ArrayList<>();
            // Only the call-to-action button is registered as a creative view, apart from the
            // ordinary click views.
            creativeViews.add(holder.mCreativeButton);

            // Without a live Activity, registerView is skipped and the SDK gets no click views,
            // though text and images are still filled in below.
            if (wr != null && null != wr.get()) {
                gmNativeAd.registerView(wr.get(), (ViewGroup) adView, clickViews, creativeViews, gmViewBinder);
            }

            holder.mTitle.setText(gmNativeAd.getTitle());
            holder.mDescription.setText(gmNativeAd.getDescription());
            // An empty or null source is replaced by a fallback string from
            // StringDecryptor.decode.
            holder.mSource.setText(TextUtils.isEmpty(gmNativeAd.getSource()) ? StringDecryptor.decode("") : gmNativeAd.getSource());
            //加载图标
            String iconUrl = gmNativeAd.getIconUrl();
            // The icon is loaded with Glide only when the URL is non-null; an empty URL is still
            // passed on.
            if (iconUrl != null) {
                GlideImageLoader.load(getContext(), iconUrl, holder.mIcon);
            }

            Button button = holder.mCreativeButton;
            int interactionType = gmNativeAd.getInteractionType();
            // Interaction types 2, 3 and 4 show the button with the ad's action text, or a
            // fallback string when it is empty; type 5 shows it with a fixed string; any other
            // type hides it.
            switch (interactionType) {
                case 2:
                case 3:
                    button.setVisibility(View.VISIBLE);
                    button.setText(TextUtils.isEmpty(gmNativeAd.getActionText()) ? StringDecryptor.decode("") : gmNativeAd.getActionText());
                    break;
                case 4:
                    button.setVisibility(View.VISIBLE);
                    button.setText(TextUtils.isEmpty(gmNativeAd.getActionText()) ? StringDecryptor.decode("") : gmNativeAd.getActionText());
                    break;
                case 5:
                    button.setVisibility(View.VISIBLE);
                    button.setText(StringDecryptor.decode(""));
                    break;
                default:
                    button.setVisibility(View.GONE);
                    if (DEBUG) {
                        Log.d(TAG, StringDecryptor.decode(""));
                    }
                    break;

            }
        }

        /**
         * Flattens a permission map into one line per entry; a null map gives "", and an empty map
         * also gives "" because the loop never runs.
         */
        private String getPermissionsContent(Map<String, String> map) {
            if (null == map) {
                return "";
            }
            StringBuffer mapStr = new StringBuffer();
            Set<String> set = map.keySet();
            // Each entry adds key, a separator from StringDecryptor.decode, value and " \n"; for a
            // map {A=x, B=y}, two lines come out, in the map's keySet iteration order.
            for (String key : set) {
                mapStr.append(key)
                        .append(StringDecryptor.decode(""))
                        .append(map.get(key))
                        .append(" \n");
            }
            return mapStr.toString();
        }

        //显示大图广告
        @NonNull
        private View getLargeAdView(ViewGroup parent, @NonNull GMNativeAdInfo gmNativeAd) {
            // Inflates the large-image layout, fills a LargeAdViewHolder, and builds a
            // GMViewBinder naming the same view ids so the SDK can find them inside the registered
            // view.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_large_pic, parent, false);
            LargeAdViewHolder holder = new LargeAdViewHolder();
            holder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.mLargeImage = convertView.findViewById(R.id.iv_listitem_image);
            holder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            holder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

            holder.app_info = convertView.findViewById(R.id.app_info);
            holder.app_name = convertView.findViewById(R.id.app_name);
            holder.author_name = convertView.findViewById(R.id.author_name);
            holder.package_size = convertView.findViewById(R.id.package_size);
            holder.permissions_url = convertView.findViewById(R.id.permissions_url);
            holder.permissions_content = convertView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
            holder.version_name = convertView.findViewById(R.id.version_name);

            //设置绑定的view
            holder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            // Binding, including registerView, happens before the main image is requested, so
            // click handling is in place even if the image is slow or never loads.
            bindData(convertView, holder, gmNativeAd, holder.viewBinder);

            // The main image is loaded only for a non-null URL.
            if (null != gmNativeAd.getImageUrl()) {
                GlideImageLoader.load(getContext(), gmNativeAd.getImageUrl(), holder.mLargeImage);
            }
            return convertView;
        }

        //显示小图广告
        @NonNull
        private View getSmallAdView(ViewGroup parent, @NonNull GMNativeAdInfo gmNativeAd) {
            // Same steps as the large layout, for the small-image layout and a SmallAdViewHolder.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_small_pic, null, false);
            SmallAdViewHolder holder = new SmallAdViewHolder();
            holder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mSmallImage = convertView.findViewById(R.id.iv_listitem_image);
            holder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);

            holder.app_info = convertView.findViewById(R.id.app_info);
            holder.app_name = convertView.findViewById(R.id.app_name);
            holder.author_name = convertView.findViewById(R.id.author_name);
            holder.package_size = convertView.findViewById(R.id.package_size);
            holder.permissions_url = convertView.findViewById(R.id.permissions_url);
            holder.permissions_content = convertView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
            holder.version_name = convertView.findViewById(R.id.version_name);

            //设置绑定的view
            holder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_small_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            // The small image is fetched after binding, only when the URL is non-null.
            bindData(convertView, holder, gmNativeAd, holder.viewBinder);

            if (null != gmNativeAd.getImageUrl()) {
                GlideImageLoader.load(getContext(), gmNativeAd.getImageUrl(), holder.mSmallImage);
            }
            return convertView;
        }


        @NonNull
        private View getGroupAdView(ViewGroup parent, @NonNull GMNativeAdInfo gmNativeAd) {
            // The group layout has three image slots; the binder uses the first one both as the
            // main image and as group image 1.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_group_pic, parent, false);
            GroupAdViewHolder holder = new GroupAdViewHolder();
            holder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mGroupImage1 = convertView.findViewById(R.id.iv_listitem_image1);
            holder.mGroupImage2 = convertView.findViewById(R.id.iv_listitem_image2);
            holder.mGroupImage3 = convertView.findViewById(R.id.iv_listitem_image3);
            holder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            holder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
            holder.app_info = convertView.findViewById(R.id.app_info);
            holder.app_name = convertView.findViewById(R.id.app_name);
            holder.author_name = convertView.findViewById(R.id.author_name);
            holder.package_size = convertView.findViewById(R.id.package_size);
            holder.permissions_url = convertView.findViewById(R.id.permissions_url);
            holder.permissions_content = convertView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
            holder.version_name = convertView.findViewById(R.id.version_name);

            //设置绑定的view
            holder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_group_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image1)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .groupImage1Id(R.id.iv_listitem_image1)
                    .groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build();
            bindData(convertView, holder, gmNativeAd, holder.viewBinder);

            // The images are loaded only when the list has at least three entries: with two
            // entries none are loaded, and entries past the third are ignored. Each of the first
            // three is skipped if null.
            if (null != gmNativeAd.getImageList() && gmNativeAd.getImageList().size() >= 3) {
                String image1 = gmNativeAd.getImageList().get(0);
                String image2 = gmNativeAd.getImageList().get(1);
                String image3 = gmNativeAd.getImageList().get(2);

                if (image1 != null) {
                    GlideImageLoader.load(getContext(), image1, holder.mGroupImage1);
                }
                if (image2 != null) {
                    GlideImageLoader.load(getContext(), image2, holder.mGroupImage2);
                }
                if (image3 != null) {
                    GlideImageLoader.load(getContext(), image3, holder.mGroupImage3);
                }
            }
            return convertView;
        }

        //显示竖版大图广告
        @NonNull
        private View getVerticalAdView(ViewGroup parent, @NonNull GMNativeAdInfo gmNativeAd) {
            // Vertical-image variant; the holder and binder match the large layout except for the
            // image field.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_vertical_pic, parent, false);
            VerticalAdViewHolder holder = new VerticalAdViewHolder();
            holder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image);
            holder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            holder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
            holder.app_info = convertView.findViewById(R.id.app_info);
            holder.app_name = convertView.findViewById(R.id.app_name);
            holder.author_name = convertView.findViewById(R.id.author_name);
            holder.package_size = convertView.findViewById(R.id.package_size);
            holder.permissions_url = convertView.findViewById(R.id.permissions_url);
            holder.permissions_content = convertView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
            holder.version_name = convertView.findViewById(R.id.version_name);

            //设置绑定的view
            holder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_icon)
                    .callToActionId(R.id.btn_listitem_creative)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .build();
            bindData(convertView, holder, gmNativeAd, holder.viewBinder);

            if (null != gmNativeAd.getImageUrl()) {
                GlideImageLoader.load(getContext(), gmNativeAd.getImageUrl(), holder.mVerticalImage);
            }
            return convertView;
        }

        //显示视频广告
        private View getVideoView(ViewGroup parent, @NonNull GMNativeAdInfo gmNativeAd) {
            // Starts as null, so if inflation itself throws, the method returns null and the SDK
            // gets no custom view.
            View convertView = null;
            try {
                // Inflates the video layout; the FrameLayout found here is given to the binder as
                // the media view, and the SDK plays the video inside it.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_large_video, parent, false);
                VideoAdViewHolder holder = new VideoAdViewHolder();
                holder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
                holder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
                holder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
                holder.videoView = convertView.findViewById(R.id.iv_listitem_video);
                holder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
                holder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
                holder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
                holder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
                holder.app_info = convertView.findViewById(R.id.app_info);
                holder.app_name = convertView.findViewById(R.id.app_name);
                holder.author_name = convertView.findViewById(R.id.author_name);
                holder.package_size = convertView.findViewById(R.id.package_size);
                holder.permissions_url = convertView.findViewById(R.id.permissions_url);
                holder.permissions_content = convertView.findViewById(R.id.permissions_content);
                holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
                holder.version_name = convertView.findViewById(R.id.version_name);

                //设置绑定的view
                holder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_large_video)
                        .titleId(R.id.tv_listitem_ad_title)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .descriptionTextId(R.id.tv_listitem_ad_desc)
                        .mediaViewIdId(R.id.iv_listitem_video)
                        .callToActionId(R.id.btn_listitem_creative)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .iconImageId(R.id.iv_listitem_icon)
                        .build();
                // Unlike the image layouts, no image is loaded here; the media content goes into
                // the container named by mediaViewIdId.
                bindData(convertView, holder, gmNativeAd, holder.viewBinder);
            } catch (Exception e) {
                // Any exception while inflating or binding is printed and swallowed; if it happens
                // after inflation, the partly bound view is still returned.
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * 展示下载应用信息
         *
         * @param gmNativeAd
         * @param holder
         */
        private void setDownLoadAppInfo(GMNativeAdInfo gmNativeAd, AdViewHolder holder) {
            // A null holder leaves everything unchanged; a null ad or an ad without app info hides
            // the app-info block and returns before any text is set.
            if (null == holder) {
                return;
            }
            if (null == gmNativeAd) {
                holder.app_info.setVisibility(View.GONE);
                return;
            }

            // The block is made visible only when download app info exists, so ads without it show
            // no stale app details.
            if (null == gmNativeAd.getNativeAdAppInfo()) {
                holder.app_info.setVisibility(View.GONE);
                return;
            } else {
                holder.app_info.setVisibility(View.VISIBLE);
            }

            // Each field below is a prefix from StringDecryptor.decode followed by the raw value;
            // a null value appears as the text "null" through StringBuilder.append.
            TTNativeAdAppInfo ttNativeAdAppInfo = gmNativeAd.getNativeAdAppInfo();
            holder.app_name.setText(new StringBuilder(StringDecryptor.decode("")).append(ttNativeAdAppInfo.getAppName()).toString());//应用名称
            holder.author_name.setText(new StringBuilder(StringDecryptor.decode("")).append(ttNativeAdAppInfo.getAuthorName()).toString());//应用作者
            // The package size is appended as the number getPackageSizeBytes returns, with no unit
            // conversion or formatting.
            holder.package_size.setText(new StringBuilder(StringDecryptor.decode("")).append(ttNativeAdAppInfo.getPackageSizeBytes()).toString());//应用包大小
            holder.permissions_url.setText(new StringBuilder(StringDecryptor.decode("")).append(ttNativeAdAppInfo.getPermissionsUrl()).toString());//应用权限信息url
            holder.privacy_agreement.setText(new StringBuilder(StringDecryptor.decode("")).append(ttNativeAdAppInfo.getPrivacyAgreement()).toString());//隐私政策
            holder.version_name.setText(new StringBuilder(StringDecryptor.decode("")).append(ttNativeAdAppInfo.getVersionName()).toString());
            // The permission text uses getPermissionsContent, so a null or empty permission map
            // gives only the prefix.
            holder.permissions_content.setText(new StringBuilder(StringDecryptor.decode(""))
                    .append(getPermissionsContent(ttNativeAdAppInfo.getPermissionsMap())).toString());

        }
    }

    /**
     * Shared view references for every native layout, filled by the get*View methods and read by
     * bindData and setDownLoadAppInfo; fields not found in a layout stay null.
     */
    public static class AdViewHolder {
        public ImageView mDislike;
        /**
         * Binder for the same layout, giving the SDK the resource ids of title, description,
         * image, logo and button views.
         */
        public GMViewBinder viewBinder;
        public RelativeLayout mLogo;
        public Button mCreativeButton;
        public TextView mSource;
        public TextView mTitle;
        public TextView mDescription;
        public ImageView mIcon;

        /**
         * Container for the download-app details; setDownLoadAppInfo toggles its visibility and
         * fills the text views below it.
         */
        public LinearLayout app_info;
        public TextView app_name;
        public TextView author_name;
        public TextView package_size;
        public TextView permissions_url;
        public TextView permissions_content;
        public TextView privacy_agreement;
        public TextView version_name;

        /**
         * The private constructor still lets GroMoreBannerAd and its nested classes create
         * holders, since Java allows private access within one top-level class; code outside it
         * cannot.
         */
        private AdViewHolder() {
        }
    }

    /**
     * Holder for the large-image layout; bindData adds mLargeImage to the click views.
     */
    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage; // 大图

        private LargeAdViewHolder() {
            super();
        }
    }

    /**
     * Holder for the small-image layout; bindData adds mSmallImage to the click views.
     */
    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage; // 小图

        private SmallAdViewHolder() {
            super();
        }
    }

    /**
     * Holder for the video layout; videoView is both the SDK media container and a click view.
     */
    public static class VideoAdViewHolder extends AdViewHolder {
        public FrameLayout videoView;

        private VideoAdViewHolder() {
            super();
        }
    }

    /**
     * Holder for the three-image group layout; all three images are registered as click views.
     */
    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage1; // 组图1
        public ImageView mGroupImage2; // 组图2
        public ImageView mGroupImage3; // 组图3

        private GroupAdViewHolder() {
            super();
        }
    }

    /**
     * Holder for the vertical-image layout; mVerticalImage receives the main image URL and is
     * registered as a click view.
     */
    public static class VerticalAdViewHolder extends AdViewHolder {
        public ImageView mVerticalImage; // 竖版大图

        private VerticalAdViewHolder() {
            super();
        }
    }

}
