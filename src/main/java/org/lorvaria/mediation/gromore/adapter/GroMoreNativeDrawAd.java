/*
 * Adapts GroMore Draw ads to the host's custom-network and native-ad framework. The outer class
 * checks that the SDK class is present, initializes the SDK through GroMoreInitHelper and builds a
 * new GroMoreNativeDrawLoader for each loadAd call. The loader needs a loaded GroMore config and a
 * non-empty placement. It then requests one ad through an Activity-bound GMUnifiedDrawAd, and its
 * async callback records category and eCPM, runs the strategy and ad-block checks, and either
 * calls succeedList or fails with a TextPair. Each delivered GMDrawAd is wrapped in
 * GroMoreStaticNativeDrawAd, which fills the holder views by image mode, makes sure the container
 * is a TTNativeAdView, registers click views with the SDK and releases images and the SDK ad in
 * onDestroy.
 */
package org.lorvaria.mediation.gromore.adapter;

import kotlin.text.StringsKt;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.event.AdTrackingInfo;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import app.adblock.prefs.AdBlockManager;
import app.analytics.dispatch.params.EventParams;
import app.cache.tracking.report.ReportRecord;
import app.cache.glide.GlideImageLoader;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import app.util.core.ArrayUtils;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

/**
 * GroMore Draw视频信息流广告适配器类
 * 处理GroMore平台Draw视频类型的信息流广告加载和展示
 */
@SuppressLint("LongLogTag")
public class GroMoreNativeDrawAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    /**
     * Log tag used by the outer class's init and isSupport logging. Its text comes from
     * StringDecryptor at class initialization.
     */
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * 调试日志开关
     */
    public static boolean DEBUG = false;

    /**
     * Holds only the loader from the most recent loadAd call. Each call replaces it, and destroy
     * does not touch it.
     */
    public GroMoreNativeDrawLoader groMoreNativeDrawLoader;

    /**
     * 获取源解析标签
     * @return 源解析标签字符串
     */
    @Override
    public String getSourceParseTag() {
        // This value becomes the loader's sourceTypeTag and is the first part joined into every
        // detailed failure message the loader reports.
        return StringDecryptor.decrypt("");
    }

    /**
     * 获取源标签
     * @return 源标签字符串
     */
    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    /**
     * 初始化GroMore Draw广告SDK
     * @param context 上下文对象
     */
    @Override
    public void init(Context context) {
        // The base class is initialized before the SDK helper runs. onHulkAdLoad may also call
        // GroMoreInitHelper.init later if initialization has not finished by request time.
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        GroMoreInitHelper.init(context);
    }

    /**
     * 检查是否支持GroMore Draw广告
     * 通过反射检测SDK类是否存在
     * @return 如果支持返回true，否则返回false
     */
    @Override
    public boolean isSupport() {
        // Support is decided only by whether the named SDK class can be loaded. No SDK call is
        // made here.
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        try {
            // Class.forName throws when the class is missing or fails to link. The catch of
            // Throwable turns any of those cases into a false result instead of a crash.
            Class<?> aClass = Class.forName(StringDecryptor.decrypt(""));
            if (DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt("") + aClass);
            }
            return aClass != null;
        } catch (Throwable t) {
            if (DEBUG) {
                Log.e(TAG, StringDecryptor.decrypt(""), t);
            }
            return false;
        }
    }

    /**
     * 加载GroMore Draw广告
     * @param context 上下文对象
     * @param request 广告请求参数
     * @param client 生命周期客户端
     */
    @Override
    public void loadAd(Context context, DimenUtils request, NativeAdBinder client) {
        // A fresh loader is built for every request, so concurrent requests each keep their own
        // context, request and binder. Only the field keeps a reference to the newest one.
        groMoreNativeDrawLoader = new GroMoreNativeDrawLoader(
                context,
                request,
                client,
                getSourceParseTag()
        );
        groMoreNativeDrawLoader.load();
    }

    /**
     * Nothing is released here. Per-ad resources are freed in GroMoreStaticNativeDrawAd.onDestroy,
     * and the loader's onHulkAdDestroy is also empty.
     */
    @Override
    public void destroy() {
    }

    /**
     * GroMore Native Ad Loader
     * 负责加载GroMore平台的Draw广告
     */
    public static class GroMoreNativeDrawLoader extends NativeAdLoader<GMDrawAd> {

        /**
         * 构造函数
         * @param context 上下文对象
         * @param request 广告请求参数
         * @param client 生命周期客户端
         * @param sourceTypeTag 源类型标签
         */
        public GroMoreNativeDrawLoader(Context context, DimenUtils request, NativeAdBinder client, @Nullable String sourceTypeTag) {
            // The base NativeAdLoader keeps context, request and client. This class adds only the
            // source tag used to prefix failure details.
            super(context, request, client);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * May be null. It is passed unchanged as the first argument to StringUtils.join when
         * building failure details.
         */
        @Nullable
        public final String sourceTypeTag;

        /**
         * 加载Draw广告的具体实现
         * @param placementId 广告位ID
         */
        private void loadDrawAd(String placementId) {
            // Called only from onHulkAdLoad, after the config and placement checks have passed.
            // All outcomes reach the framework through fail or succeedList inside the async
            // callback.
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + placementId);
            }
            // GMUnifiedDrawAd needs a live Activity. If the tracker has no reference, or the
            // referenced Activity has been collected, the request fails with NO_ACTIVITY and the
            // TextPair code is used as the detail string.
            WeakReference<Activity> activityRef = ActivityTracker.getInstance().getActivity();
            if (activityRef == null || activityRef.get() == null) {
                TextPair errorTextPair = new TextPair(ErrorCode.NO_ACTIVITY.mediaView, ErrorCode.NO_ACTIVITY.logoLayout);
                fail(errorTextPair, errorTextPair.code);
                return;
            }
            GMUnifiedDrawAd gmUnifiedDrawAd = new GMUnifiedDrawAd(activityRef.get(), placementId);
            // Requests exactly one ad at an image size of 600 by 600, with bid notification
            // enabled on the slot.
            GMAdSlotDraw drawAdSlot = new GMAdSlotDraw.Builder()
                    .setImageAdSize(600,600)
                    .setAdCount(1)
                    .setBidNotify(true)
                    .build();
            // The callback runs later. fail or succeedList is called from inside it rather than
            // after loadAd returns.
            gmUnifiedDrawAd.loadAd(drawAdSlot, new GMDrawAdLoadCallback() {

                @Override
                public void onAdLoadFail(AdError adError) {
                    // Logging of the load info list runs only in debug builds and does not affect
                    // which failure is reported.
                    if (DEBUG) {
                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adError.code +
                                StringDecryptor.decrypt("") + adError.message);
                        if (gmUnifiedDrawAd != null) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +
                                    gmUnifiedDrawAd.getAdLoadInfoList().toString());
                        }
                    }
                    // With no AdError the failure carries LOAD_FAILED and an empty detail.
                    // Otherwise the TextPair also carries the SDK code and message, and the detail
                    // joins sourceTypeTag with that code and message.
                    if (adError == null) {
                        fail(new TextPair(
                                ErrorCode.LOAD_FAILED.mediaView,
                                ErrorCode.LOAD_FAILED.logoLayout), ""
                        );
                    } else {
                        fail(new TextPair(
                                        ErrorCode.LOAD_FAILED.mediaView,
                                        ErrorCode.LOAD_FAILED.logoLayout, StringDecryptor.decrypt("") + adError.code, adError.message),
                                StringUtils.join(
                                        sourceTypeTag,
                                        StringDecryptor.decrypt("") + adError.code + StringDecryptor.decrypt("") + adError.message + StringDecryptor.decrypt("")
                                ));
                    }

                }

                @Override
                public void onAdLoadSuccess(List<GMDrawAd> ads) {


                    // Debug-only block. It dumps the multi-bidding eCPM entries, the load info
                    // list and each ad's shown eCPM. Nothing here changes the outcome of the load.
                    if (DEBUG) {
                        List<GMAdEcpmInfo> list = gmUnifiedDrawAd.getMultiBiddingEcpm();
                        if (list != null) {
                            for (GMAdEcpmInfo gmAdEcpmInfo : list) {
                                Log.e(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt("") + gmAdEcpmInfo.getAdNetworkPlatformId()
                                                + StringDecryptor.decrypt("") + gmAdEcpmInfo.getAdNetworkRitId()
                                                + StringDecryptor.decrypt("") + gmAdEcpmInfo.getReqBiddingType()
                                                + StringDecryptor.decrypt("") + gmAdEcpmInfo.getPreEcpm()
                                                + StringDecryptor.decrypt("") + gmAdEcpmInfo.getLevelTag()
                                                + StringDecryptor.decrypt("") + gmAdEcpmInfo.getErrorMsg()
                                                + StringDecryptor.decrypt("") + gmAdEcpmInfo.getRequestId()
                                                + StringDecryptor.decrypt("") + gmAdEcpmInfo.getAdNetworkPlatformName()
                                                + StringDecryptor.decrypt("") + gmAdEcpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +
                                gmUnifiedDrawAd.getAdLoadInfoList().toString());
                        if (ads == null || ads.isEmpty()) {
                            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        } else {
                            for (GMDrawAd drawAd : ads) {
                                GMAdEcpmInfo showEcpm = drawAd.getShowEcpm();
                                if (showEcpm != null) {
                                    Log.e(StringDecryptor.decrypt(""), "   ");
                                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                                            + showEcpm.getAdNetworkPlatformName()
                                            + StringDecryptor.decrypt("")
                                            + showEcpm.getAdNetworkRitId()
                                            + StringDecryptor.decrypt("") + showEcpm.getAdnName()
                                            + StringDecryptor.decrypt("") + showEcpm.getPreEcpm());
                                }
                            }
                        }
                    }

                    // Only the first ad decides the tracking category and eCPM. Image mode 5 gives
                    // DRAW and any other mode gives FEED, even when several ads are returned.
                    if (ads != null && ads.size() > 0) {
                        // 图片模式 5 归为 Draw 类别，其余为信息流
                        AdCategory category = ads.get(0).getAdImageMode() == 5 ? AdCategory.DRAW : AdCategory.FEED;
                        // mLoadAdBase comes from the base loader and may be null, in which case
                        // neither category nor eCPM is recorded.
                        AdTrackingInfo loadAdBase = mLoadAdBase;
                        if (loadAdBase != null) {
                            loadAdBase.category = category;
                            GMAdEcpmInfo showEcpm = ads.get(0).getShowEcpm();
                            if (showEcpm != null) {
                                // The SDK reports pre-eCPM as a string. A non-numeric value gives
                                // 0, and a fractional value is truncated by intValue, so "12.9"
                                // becomes 12. The result is written to the same object read into
                                // loadAdBase above.
                                Double preEcpm = StringsKt.toDoubleOrNull(showEcpm.getPreEcpm());
                                mLoadAdBase.ecpm = preEcpm == null ? 0 : preEcpm.intValue();
                            }
                        }
                        // orNull yields null when no source can be derived from the first ad. That
                        // null is passed on to both checks below.
                        String sourceAppId = GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                        // 先进行策略验证
                        if (!AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceAppId)
                                && !AdBlockManager.getInstance(AppInfo.getContext()).report(sourceAppId, StringDecryptor.decrypt(""))) {
                            // Reached only when the strategy verifier does not intercept and
                            // AdBlockManager.report returns false. Because && short-circuits,
                            // report runs only after the verifier has let the ad through. The
                            // whole list is then handed over at once.
                            succeedList(ads);
                            return;
                        }
                        // An ad stopped by either check fails with this TextPair. Its code and
                        // message are joined after sourceTypeTag in the detail string.
                        TextPair errorTextPair = new TextPair(ErrorCode.AD_BLOCKED.mediaView, ErrorCode.AD_INTERCEPTED.logoLayout);
                        fail(errorTextPair, StringUtils.join(
                                sourceTypeTag,
                                StringDecryptor.decrypt("") + errorTextPair.code + StringDecryptor.decrypt("") + errorTextPair.message + StringDecryptor.decrypt("")
                        ));
                    } else {
                        // A null or empty list counts as an empty result rather than a load error.
                        TextPair errorTextPair = new TextPair(ErrorCode.EMPTY_RESULT.mediaView, ErrorCode.EMPTY_RESULT.logoLayout);
                        fail(errorTextPair, StringUtils.join(
                                sourceTypeTag,
                                StringDecryptor.decrypt("") + errorTextPair.code + StringDecryptor.decrypt("") + errorTextPair.message + StringDecryptor.decrypt("")
                        ));
                    }
                }

            });
        }

        /**
         * Always returns false, whatever error is passed in.
         */
        @Override
        public boolean onHulkAdError(TextPair errorTextPair) {
            return false;
        }

        /**
         * 加载广告的入口方法
         * 检查SDK状态和广告位配置，如果正常则开始加载广告
         */
        @Override
        public void onHulkAdLoad() {
            // placementId is read from the base loader's field and then checked before any SDK
            // request is built.
            String placementId = this.placementId;
            // If the SDK config is not loaded, the current attempt always fails with
            // NOT_INITIALIZED. Initialization is started only when the helper reports it has not
            // run, so a later request is needed once the config has loaded.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
                TextPair errorTextPair = new TextPair(ErrorCode.NOT_INITIALIZED.mediaView,
                        ErrorCode.NOT_INITIALIZED.logoLayout);
                fail(errorTextPair, errorTextPair.code);
                return;
            }

            // Both null and empty placement ids fail here, before an Activity is looked up.
            if (TextUtils.isEmpty(placementId)) {
                TextPair errorTextPair = new TextPair(ErrorCode.EMPTY_PLACEMENT.mediaView,
                        ErrorCode.EMPTY_PLACEMENT.logoLayout);
                fail(errorTextPair, errorTextPair.code);
                return;
            }
            loadDrawAd(placementId);
        }

        /**
         * 获取当前广告的样式
         * @return 广告样式
         */
        @Override
        public AdStyle onHulkAdStyle() {
            // The style is always DRAW, even when the tracking category set in onAdLoadSuccess is
            // FEED.
            return AdStyle.DRAW;
        }

        /**
         * 当广告加载成功时被调用
         * @param ad 成功加载的GroMore Draw广告对象
         * @return 返回一个GroMoreStaticNativeDrawAd广告实例
         */
        @Override
        public BaseNativeAd<GMDrawAd> onHulkAdSucceed(GMDrawAd ad) {
            // Each delivered GMDrawAd is wrapped in the display class below, which takes over its
            // lifecycle from here on.
            return new GroMoreStaticNativeDrawAd(mContext, this, ad);
        }

        /**
         * 当广告被销毁时被调用
         * 这里不执行任何操作，具体的资源释放在GroMoreStaticNativeDrawAd类中处理
         */
        @Override
        public void onHulkAdDestroy() {

        }
    }

    /**
     * Wraps one GMDrawAd for display. onPrepare binds it to the host's views, the listener reports
     * impressions and clicks, and onDestroy frees both the Glide loads and the SDK ad. The
     * IGroMoreAdInfo methods expose the shown eCPM and network placement id.
     */
    public static class GroMoreStaticNativeDrawAd extends BaseNativeAd<GMDrawAd> implements IGroMoreAdInfo {

        /**
         * The icon, banner and group image views are kept only so onDestroy can cancel their Glide
         * loads. They are set in onPrepare, and only when those views are actually used.
         */
        public ImageView mAdIconView;
        public ImageView mBannerView;
        public List<ImageView> mGroupViews = new ArrayList<>();
        /**
         * Set to null by onDestroy. Later calls to onPrepare, showDislikeDialog, getPlacementId,
         * getShowEcpm and onResume then return early or return null.
         */
        public GMDrawAd gmDrawAd;

        public GroMoreStaticNativeDrawAd(Context context, NativeAdLoader<GMDrawAd> loader, @Nullable GMDrawAd nativeAd) {
            super(context, loader, nativeAd);
            this.gmDrawAd = nativeAd;
            setObserverState(true);
        }

        @Override
        public long getExpiredTime() {
            // 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes.
            return 30 * 60 * 1000L;
        }

        /**
         * 资源回收
         */
        @Override
        public void onDestroy() {
            // Image loads are cleared before the SDK ad is destroyed. Each field is nulled after
            // its cleanup, so a second onDestroy call skips every branch.
            if (mBannerView != null) {
                GlideImageLoader.clear(getContext(), mBannerView);
                mBannerView = null;
            }
            if (mAdIconView != null) {
                GlideImageLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }
            if (mGroupViews != null) {
                for (ImageView view : mGroupViews) {
                    GlideImageLoader.clear(getContext(), view);
                }
                mGroupViews.clear();
                mGroupViews = null;
            }
            if (gmDrawAd != null) {
                gmDrawAd.destroy();
                gmDrawAd = null;
            }
        }

        /**
         * 绑定广告视图并注册点击区域
         */
        @Override
        public void onPrepare(NativeAdHolder nativeAdHolder, @Nullable List<View> clickViews) {
            // Runs the whole bind sequence. Each early return leaves the views partly or wholly
            // unbound and the SDK unregistered, so no impression or click callback follows.
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Thread.currentThread().getName());
            }
            // Placed before every check, so the show call is reported even when the ad is null,
            // not ready, or has no container.
            notifyCallShowAd();
            if (gmDrawAd == null) {
                return;
            }
            // If the SDK ad is not ready, an event carrying the placement and title is dispatched
            // and nothing is bound.
            if (!gmDrawAd.isReady()) {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                final EventParams eventParams = new EventParams();
                eventParams.withCategory(StringDecryptor.decrypt(""));
                eventParams.withLabel(StringDecryptor.decrypt(""));
                eventParams.withAction(mBaseAdParameter.placement);
                eventParams.withTitle(mBaseAdParameter.title);
                eventParams.withSource(StringDecryptor.decrypt(""));
                eventParams.build().dispatch();
                return;
            }

            if (nativeAdHolder == null || nativeAdHolder.container == null) {
                return;
            }

            // The container used for registration must be a TTNativeAdView. An existing
            // TTNativeAdView is used as is, a TTNativeAdView parent is adopted, and otherwise the
            // current children are moved into a new wrapper.
            if (!(nativeAdHolder.container instanceof TTNativeAdView)) {
                // 不是指定的容器类型。
                if (nativeAdHolder.container.getParent() != null &&
                        nativeAdHolder.container.getParent() instanceof TTNativeAdView) {
                    // 父布局是指定的容器类型，直接使用父布局。
                    nativeAdHolder.container = (ViewGroup) nativeAdHolder.container.getParent();
                } else {
                    // 用 TTNativeAdView 包裹原有的子视图。
                    List<View> views = new ArrayList<>();

                    // The children are copied to a list before removeAllViews, because removing
                    // them while indexing would shift positions and skip views.
                    for (int i = 0; i < nativeAdHolder.container.getChildCount(); i++) {
                        views.add(nativeAdHolder.container.getChildAt(i));
                    }
                    nativeAdHolder.container.removeAllViews();

                    // The wrapper takes the first child's layout params, so a single full-width
                    // child keeps its sizing. With no children it fills its parent in both
                    // directions.
                    FrameLayout nativeAdView = new TTNativeAdView(getContext());
                    if (views.size() > 0) {
                        nativeAdView.setLayoutParams(views.get(0).getLayoutParams());
                    } else {
                        nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    for (View childView : views) {
                        nativeAdView.addView(childView);
                    }
                    // The wrapper becomes the original container's only child. Rebinding
                    // nativeAdHolder.container means the click list and registerView below both
                    // use the wrapper.
                    nativeAdHolder.container.addView(nativeAdView);

                    nativeAdHolder.container = nativeAdView;
                }
            }

            // The check uses the base class's icon URL, but the image actually loaded is the SDK
            // ad's own icon URL. The view is kept in mAdIconView so onDestroy can clear it.
            if (nativeAdHolder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                String iconImageUrl = gmDrawAd.getIconUrl();
                if (iconImageUrl != null) {
                    mAdIconView = nativeAdHolder.iconView;
                    GlideImageLoader.load(getContext(), iconImageUrl, nativeAdHolder.iconView);
                }
            }

            // 展示SDK自带logo图片
            if (nativeAdHolder.layout != null && gmDrawAd.getAdLogoView() != null) {
                // The SDK's own logo view is added to the holder's layout, and the same layout id
                // is passed to the binder below.
                nativeAdHolder.layout.addView(gmDrawAd.getAdLogoView());
            }

            // The binder maps the host views' ids to SDK roles. Each role is set only when the
            // holder provides that view.
            GMViewBinder.Builder builder = new GMViewBinder.Builder(0);
            if (nativeAdHolder.titleView != null) {
                builder.titleId(nativeAdHolder.titleView.getId());
            }
            if (nativeAdHolder.descriptionView != null) {
                builder.descriptionTextId(nativeAdHolder.descriptionView.getId()).sourceId(0);
            }
            if (nativeAdHolder.ctaView != null) {
                builder.callToActionId(nativeAdHolder.ctaView.getId());
            }
            if (nativeAdHolder.layout != null) {
                builder.logoLayoutId(nativeAdHolder.layout.getId());
            }

            if (nativeAdHolder.iconView != null) {
                builder.iconImageId(nativeAdHolder.iconView.getId());
            }

            // 媒体容器：按图片模式填充单图、多图或视频
            if (nativeAdHolder.mediaView != null) {
                // Clearing first stops a repeated onPrepare from stacking a second image or video
                // view in the media area.
                nativeAdHolder.mediaView.removeAllViews();
                if (DEBUG) {
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + gmDrawAd.getAdImageMode());
                }
                // Image modes 2, 3 and 16 get one banner image, mode 4 gets up to three images
                // side by side, and modes 5 and 15 get a TTMediaView. Any other mode leaves the
                // media area empty.
                if (gmDrawAd.getAdImageMode() == 2 ||
                        gmDrawAd.getAdImageMode() == 3
                        || gmDrawAd.getAdImageMode() == 16) {
                    if (!TextUtils.isEmpty(gmDrawAd.getImageUrl())) {
                        // A generated id lets the binder find the banner through mainImageId.
                        // Nothing is added when the image URL is empty.
                        mBannerView = new ImageView(nativeAdHolder.mediaView.getContext());
                        mBannerView.setId(View.generateViewId());
                        mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // flagA decides whether the media fills the container's height or wraps
                        // its content. The same rule is used for all three media branches.
                        int height = nativeAdHolder.flagA ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                        mBannerView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, height));
                        nativeAdHolder.mediaView.addView(mBannerView);

                        GlideImageLoader.load(getContext(), gmDrawAd.getImageUrl(), mBannerView);
                        builder.mainImageId(mBannerView.getId());
                    }

                } else if (gmDrawAd.getAdImageMode() == 4) {

                    if (gmDrawAd.getImageList() != null &&
                            gmDrawAd.getImageList().size() >= 0) {
                        int height = nativeAdHolder.flagA ? ViewGroup.LayoutParams.MATCH_PARENT
                                : ViewGroup.LayoutParams.WRAP_CONTENT;

                        LinearLayout horizontalLinearLayout = new LinearLayout(nativeAdHolder.mediaView.getContext());
                        ViewGroup.LayoutParams horizontalLinearLayoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                height
                        );
                        horizontalLinearLayout.setLayoutParams(horizontalLinearLayoutParams);
                        nativeAdHolder.mediaView.addView(horizontalLinearLayout);

                        // At most three images are shown, so five URLs give three views and two
                        // URLs give two. Each view has zero width and weight 1, so the views split
                        // the row equally.
                        int imageSize = Math.min(3, gmDrawAd.getImageList().size());
                        for (int i = 0; i < imageSize; i++) {
                            ImageView imageView = new ImageView(nativeAdHolder.mediaView.getContext());
                            imageView.setId(View.generateViewId());
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0,
                                    height, 1);
                            imageView.setLayoutParams(linearLayoutParams);
                            horizontalLinearLayout.addView(imageView);

                            String image = gmDrawAd.getImageList().get(i);
                            GlideImageLoader.load(getContext(), image, imageView);

                            // Kept in mGroupViews so onDestroy can cancel each image load.
                            mGroupViews.add(imageView);
                        }

                        // The first image is registered as the main image. With an empty list
                        // there is no child, so no main image id is set.
                        if (horizontalLinearLayout.getChildAt(0) != null) {
                            builder.mainImageId(horizontalLinearLayout.getChildAt(0).getId());
                        }
                    }

                } else if (gmDrawAd.getAdImageMode() == 5 ||
                        gmDrawAd.getAdImageMode() == 15) {
                    // The video frame's generated id is handed to the binder through
                    // mediaViewIdId. The video listener set after it only writes debug logs.
                    TTMediaView mAdvideoframe = new TTMediaView(getContext());
                    mAdvideoframe.setId(View.generateViewId());

                    int height = nativeAdHolder.flagA ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewGroup.LayoutParams vp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , height);
                    mAdvideoframe.setLayoutParams(vp);
                    nativeAdHolder.mediaView.addView(mAdvideoframe);

                    builder.mediaViewIdId(mAdvideoframe.getId());

                    gmDrawAd.setVideoListener(new GMVideoListener() {
                        @Override
                        public void onVideoStart() {
                            if (DEBUG) {
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            if (DEBUG) {
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            if (DEBUG) {
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (DEBUG) {
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            if (DEBUG) {
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            if (DEBUG) {
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }
                    });
                } else {
                    // Unhandled image modes add nothing to the media view. Only a debug log
                    // records them.
                    if (DEBUG) {
                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }

            }

            // The title and description are written only when the SDK returns a non-null value, so
            // any existing text stays in place otherwise.
            if (nativeAdHolder.titleView != null) {
                String title = gmDrawAd.getTitle();
                if (nativeAdHolder.titleView != null && title != null) {
                    nativeAdHolder.titleView.setText(title);
                }
            }

            if (nativeAdHolder.descriptionView != null) {
                String description = gmDrawAd.getDescription();
                if (nativeAdHolder.descriptionView != null && description != null) {
                    nativeAdHolder.descriptionView.setText(description);
                }
            }

            // Interaction types 2, 3 and 4 show the ad's action text, or a fixed fallback when it
            // is empty. Type 5 always shows fixed text. Any other type hides the CTA view.
            if (nativeAdHolder.ctaView != null) {
                int interactionType = gmDrawAd.getInteractionType();
                if (interactionType == 2
                        || interactionType == 3
                ) {
                    nativeAdHolder.ctaView.setVisibility(View.VISIBLE);
                    nativeAdHolder.ctaView.setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? StringDecryptor.decrypt("") : gmDrawAd.getActionText());
                } else if (interactionType == 4) {
                    nativeAdHolder.ctaView.setVisibility(View.VISIBLE);
                    nativeAdHolder.ctaView.setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? StringDecryptor.decrypt("") : gmDrawAd.getActionText());
                } else if (interactionType == 5) {
                    nativeAdHolder.ctaView.setVisibility(View.VISIBLE);
                    nativeAdHolder.ctaView.setText(StringDecryptor.decrypt(""));
                } else {
                    nativeAdHolder.ctaView.setVisibility(View.GONE);
                    if (DEBUG) {
                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
            }
            // Set before registerView so the first show is not missed. onAdShow updates
            // mBaseAdParameter from this instance before reporting the impression, and onAdClick
            // reports the click.
            gmDrawAd.setDrawAdListener(new GMDrawAdListener() {
                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    /** get gromore data*/
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawAd.this);
                    notifyAdImpressed();
                }

                @Override
                public void onAdClick() {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    notifyAdClicked();
                }

            });
            // 点击区域
            List<View> clickViewList = new ArrayList<>();
            // The container (possibly the new wrapper), title, description, icon and media view
            // form the general click area. The CTA view is registered separately as the creative
            // view.
            if (nativeAdHolder.container != null) {
                clickViewList.add(nativeAdHolder.container);
            }
            if (nativeAdHolder.titleView != null) {
                clickViewList.add(nativeAdHolder.titleView);
            }
            if (nativeAdHolder.descriptionView != null) {
                clickViewList.add(nativeAdHolder.descriptionView);
            }
            if (nativeAdHolder.iconView != null) {
                clickViewList.add(nativeAdHolder.iconView);
            }
            if (nativeAdHolder.mediaView != null) {
                clickViewList.add(nativeAdHolder.mediaView);
            }

            // CTA
            List<View> creativeViewList = new ArrayList<>();
            if (nativeAdHolder.ctaView != null) {
                creativeViewList.add(nativeAdHolder.ctaView);
            }
            // 获取当前 Activity
            WeakReference<Activity> mTopActivity = ActivityTracker.getInstance().getActivity();
            // Without a live Activity, registerView is skipped and an event carrying the current
            // stack trace, placement and title is dispatched instead. The listener set above then
            // receives no callbacks.
            if (mTopActivity == null || mTopActivity.get() == null) {
                final EventParams eventParams = new EventParams();
                eventParams.withCategory(StringDecryptor.decrypt(""));
                eventParams.withLabel(StringDecryptor.decrypt(""));
                eventParams.withNote(getStackTrace());
                eventParams.withAction(mBaseAdParameter.placement);
                eventParams.withTitle(mBaseAdParameter.title);
                eventParams.withSource(StringDecryptor.decrypt(""));
                eventParams.build().dispatch();
                return;
            }
            //绑定广告
            gmDrawAd.registerView(mTopActivity.get(), nativeAdHolder.container, clickViewList, creativeViewList, builder.build());
        }

        /**
         * Returns the current thread's stack frames as a single Arrays.toString string, or an
         * empty string when there are no frames.
         */
        private String getStackTrace() {
            Thread currentThread = Thread.currentThread();
            if(currentThread == null){
                return "";
            }
            StackTraceElement[] stackTraceElements = currentThread.getStackTrace();
            if(ArrayUtils.isEmpty(stackTraceElements)){
                return "";
            }
            String stacktrace = Arrays.toString(stackTraceElements);
            return stacktrace;
        }

        @Override
        public void showDislikeDialog() {
            // The dislike dialog opens only when the ad exists, reports hasDislike, and a live
            // Activity is available to host it.
            if (gmDrawAd != null && gmDrawAd.hasDislike()) {
                WeakReference<Activity> mTopActivity = ActivityTracker.getInstance().getActivity();
                if (mTopActivity == null || mTopActivity.get() == null) {
                    return;
                }
                GMAdDislike gmAdDislike = gmDrawAd.getDislikeDialog(mTopActivity.get());
                gmAdDislike.setDislikeCallback(new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String s) {
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + s);
                        }
                        // The chosen position and text are forwarded to the base class. Cancel,
                        // show and refuse produce no framework calls.
                        dislikeSelected(position, s);
                    }

                    @Override
                    public void onCancel() {
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                gmAdDislike.showDislikeDialog();
            }
        }

        /**
         * 将信息流广告的实际数据与该 {@link GroMoreStaticNativeDrawAd} 实例的各个字段进行绑定。
         *
         * @param ads 可能为 null，需要做空指针判断。
         */
        @Override
        public void setContentNative(@Nullable GMDrawAd ads) {
            // A null ad is ignored. The category falls back to FEED when the load step did not
            // record one on mBaseAdParameter.
            if (ads != null) {
                AdCategory category = mBaseAdParameter.category == null ? AdCategory.FEED : mBaseAdParameter.category;
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.setExpressAd(false); // 表明该 adData 是否为模版渲染广告
                builder.setNative(true); // 所有信息流视频都自动播放
                builder.setCategory(category);
                // The CTA label is picked by interaction type: type 4 gets one fixed string and
                // every other type gets the other.
                builder.setCallToAction(
                        StringDecryptor.decrypt(
                                ads.getInteractionType() == 4
                                        ? "" : "")
                );
                builder.setIconImageUrl(ads.getIconUrl());
                builder.setImageUrl(ads.getImageUrl());
                builder.setTitle(ads.getTitle());
                builder.setText(ads.getDescription());

                builder.build();
            }
        }

        @Override
        public ReportRecord getResolveAdData() {
            // Returns the base class's resolved report record without change.
            ReportRecord data = mResolveAdData;
            return data;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public String getPlacementId() {
            // Returns the network-level placement id from the shown eCPM info. It returns null
            // before that info exists or after onDestroy has cleared gmDrawAd.
            if (gmDrawAd != null){
                GMAdEcpmInfo showEcpm = gmDrawAd.getShowEcpm();
                if (showEcpm != null){
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + showEcpm.getAdNetworkRitId());
                    }
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            // Returns null after onDestroy, because gmDrawAd has been cleared by then.
            if (gmDrawAd != null){
                GMAdEcpmInfo showEcpm = gmDrawAd.getShowEcpm();
                return showEcpm;
            }
            return null;
        }

        /**
         * 恢复广告，已销毁时不处理
         */
        @Override
        public void onResume() {
            // The base class resumes first. The SDK ad is resumed only while it still exists and
            // the ad has not been destroyed.
            super.onResume();
            if (gmDrawAd != null) {
                if (isDestroyed()) {
                    return;
                }
                gmDrawAd.resume();
            }
        }
    }


}
