/*
 * Adapts an ad SDK's feed ads to the mediation layer's native-ad types. loadAd waits for the
 * network initializer, then builds a loader that checks the placement id and ad size, sizes an
 * AdSlot from the configured width or the screen width, and requests feed ads. The first ad's
 * image mode sets the category, and the whole list goes to succeedList. Each TTFeedAd is wrapped
 * in PangoLinStaticNativeAd, which fills a Builder with its text and images, renders it on
 * onPrepare, and only after a successful render binds holder views and registers clickable views
 * so that clicks and impressions reach the notify methods.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import app.ads.core.model.AdAction;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import app.analytics.dispatch.UrlStrategyManager;
import app.ads.sdk.config.InitCallback;
import app.ads.bundle.TaskRunner;
import app.ads.bundle.AdWinnerBundleBuilder;
import app.ads.bundle.AdEventObserver;
import app.util.core.StringUtils;
import app.adblock.prefs.ConfigPrefs;
import app.adblock.prefs.ThrottleConfig;
import ad.event.AdTrackingInfo;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.TextPair;
import app.ads.core.ErrorCode;
import app.ads.core.ActivityTracker;
import app.cache.glide.GlideImageLoader;
import app.cache.tracking.report.ReportRecord;
import app.display.hdr.device.StringDecryptor;
import app.ads.mediation.ads.CallToActionHelper;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.AdKeys;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdLoader;
import ads.nativead.holder.BaseNativeAd;

/**
 * **描述：**穿山甲原生信息流广告适配器
 */
@Deprecated
@SuppressLint("LongLogTag")
public class PangolinNativeFeedExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final boolean DEBUG = false;

    /**
     * Stays null until initialization succeeds inside loadAd, which is why destroy checks it; each
     * successful loadAd replaces the previous loader.
     */
    public PangolinNativeFeedExpressLoader mPangoLinNativeFeedExpressLoader;

    /**
     * Initialization is asynchronous, so the loader is only created and started inside the success
     * callback; on failure the listener receives INIT_FAILED as a code/message pair with a null
     * second argument and no request is made.
     */
    @Override
    public void loadAd(final Context context, final DimenUtils nativeRequestParameter, final NativeAdBinder customEventListener) {


        UrlStrategyManager.get(PangolinInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mPangoLinNativeFeedExpressLoader = new PangolinNativeFeedExpressLoader(context, nativeRequestParameter,
                        customEventListener, getSourceParseTag());
                mPangoLinNativeFeedExpressLoader.load();
            }

            @Override
            public void onFailure() {
                ErrorCode errorCode = ErrorCode.INIT_FAILED;
                TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                customEventListener.bind(MaskParams, null);
            }
        });

    }

    @Override
    public void init(Context context) {
        // The base init runs first, then the network initializer is started with the same context.
        super.init(context);
        UrlStrategyManager.get(PangolinInitializer.class).init(context);
    }

    /**
     * Only the current loader is released; when loadAd never reached a successful init there is
     * nothing to destroy.
     */
    @Override
    public void destroy() {
        if (mPangoLinNativeFeedExpressLoader != null) {
            mPangoLinNativeFeedExpressLoader.destroy();
        }
    }

    /**
     * Support is probed by loading a class by name; any Throwable, including linkage errors,
     * yields false instead of propagating.
     */
    @Override
    public boolean isSupport() {
        try {
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        } catch (Throwable e) {/* ignore */}
        return false;
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceParseTag() {
        // This value is handed to the loader as sourceTypeTag and used to tag its error messages.
        return StringDecryptor.decrypt("");
    }

    /**
     * Implements the base loader's hooks: onHulkAdLoad starts a request, onHulkAdSucceed wraps
     * each returned TTFeedAd, and onHulkAdStyle reports the feed style.
     */
    public static class PangolinNativeFeedExpressLoader extends NativeAdLoader<TTFeedAd> {

        /**
         * Kept for creating the SDK's ad-native object, reading throttle limits and display
         * metrics, and passing on to each wrapped ad.
         */
        public Context mContext;
        public TTAdNative mTTAdNative;
        @Nullable
        public final String sourceTypeTag;

        public PangolinNativeFeedExpressLoader(Context context, DimenUtils requestParameter,
                                               NativeAdBinder customEventListener, @Nullable String sourceTypeTag) {
            super(context, requestParameter, customEventListener);
            this.mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }


        @Override
        public void onHulkAdLoad() {
            // The ad-native object is created on every load, before the placement check, so a
            // later request never reuses a stale instance.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);

            // A null or empty placement id fails at once with MISSING_PARAM, passing the error
            // code itself as the message.
            if (TextUtils.isEmpty(placementId)) {
                ErrorCode errorCode = ErrorCode.MISSING_PARAM;
                TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                fail(MaskParams, MaskParams.first);
                return;
            }
            loadNativeFeedAd(placementId);


        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(TextPair MaskParams) {
            // Returns false for every error, so no error gets adapter-specific handling here.
            return false;
        }

        /**
         * Requires mAdSize; without it the request fails with MISSING_PARAM before any network
         * call.
         */
        private void loadNativeFeedAd(String codeId) {
            if (mAdSize == null) {
                ErrorCode errorCode = ErrorCode.MISSING_PARAM;
                TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                fail(MaskParams, MaskParams.first);
            } else {

                // The number of ads requested comes from the per-position throttle limit, which
                // overwrites mAdCount on every load.
                mAdCount = ThrottleConfig.getInstance(mContext).getLimit(mAdPositionId);
                int width = mAdWidth;
                int mHeight = mAdHeight;
                // A width of 0 means use the screen width: display metrics are captured lazily if
                // either dimension is still 0, then the pixel width is converted to dp with
                // px2dip.
                if (width == 0) {
                    if (TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                        //重新初始化下度量值
                        TTAdManagerHolder.getDisplayMetrics(mContext);
                    }
                    int mWidth = TTAdManagerHolder.widthPixels;
                    width = TTAdManagerHolder.px2dip(mContext, mWidth);
                }

                // The accepted express width subtracts mAdMargin from the chosen width, so a width
                // of 360 and a margin of 16 ask for 344, while the height is passed through
                // unchanged.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(isSupportDeepLink)
                        .supportRenderControl()
                        .setExpressViewAcceptedSize(width - mAdMargin, mHeight)
                        .setAdCount(mAdCount)
                        .build();

                mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // SDK failures are mapped to an error pair by getErrorCode, and the raw
                        // code and message are joined into a tagged string for logging.
                        fail(TTAdManagerHolder.getErrorCode(i, s), StringUtils.withTag(sourceTypeTag, new StringBuilder(StringDecryptor.decrypt("")).append(i)
                                .append(StringDecryptor.decrypt("")).append(s).append(StringDecryptor.decrypt("")).toString()));
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // A null list, an empty list and a null first element are all treated as
                        // EMPTY_AD, so list.get(0) below is never null.
                        if (list == null || list.isEmpty() || list.get(0) == null) {
                            ErrorCode errorCode = ErrorCode.EMPTY_AD;
                            TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                            fail(MaskParams, StringUtils.withTag(sourceTypeTag, new StringBuilder(StringDecryptor.decrypt("")).append(MaskParams.first)
                                    .append(StringDecryptor.decrypt("")).append(MaskParams.second).append(StringDecryptor.decrypt("")).toString()));
                            return;
                        }
                        TTFeedAd ttFeedAd = list.get(0);
                        int imageMode = ttFeedAd.getImageMode();
                        AdCategory MaskParams;
                        // Only the first ad's image mode decides the category for the whole load:
                        // video mode gives largeImage, and every other mode gives smallImage.
                        if (imageMode == TTAdConstant.IMAGE_MODE_VIDEO) {
                            MaskParams = AdCategory.largeImage;
                        } else {
                            MaskParams = AdCategory.smallImage;
                        }
                        // The category is stored on the shared load parameters only when they
                        // exist, and setContentNative reads it later.
                        if (mLoadAdBase != null) {
                            mLoadAdBase.category = MaskParams;
                        }

                        // The whole list is handed on, not only the first ad that was checked
                        // above.
                        succeedList(list);

                    }
                });

            }

        }

        @Override
        public BaseNativeAd<TTFeedAd> onHulkAdSucceed(TTFeedAd TTFeedAd) {
            return new PangoLinStaticNativeAd(mContext, this, TTFeedAd);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.feed;
        }

        /**
         * Wraps one TTFeedAd for display; ttFeedAd is nulled in onDestroy, and the getters below
         * check it so they degrade to absent or base values afterwards.
         */
        public static class PangoLinStaticNativeAd extends BaseNativeAd<TTFeedAd> {

            public Context mContext;
            public ImageView mBannerView;
            public ImageView mAdIconView;
            public TTFeedAd ttFeedAd;

            public PangoLinStaticNativeAd(final Context context,
                                          final NativeAdLoader<TTFeedAd> customEventNative,
                                          final TTFeedAd PangoLinFeedAd) {
                super(context, customEventNative, PangoLinFeedAd);
                this.ttFeedAd = PangoLinFeedAd;
                mContext = context;
            }

            /**
             * One listener per wrapped ad; its two flags make download-finished and installed
             * reports fire at most once even if the SDK repeats the callback. It is attached only
             * to download-type ads in rendAdView.
             */
            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
                public boolean isDownloadFinish = false;
                public boolean isInstall = false;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    // Failures are forwarded on every callback, with no once-only guard.
                    PangoLinStaticNativeAd.super.onDownloadFailed(s1);
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    // 只上报一次
                    if (isDownloadFinish) {
                        return;
                    }
                    // The flag is set before reporting, so a re-entrant or repeated callback
                    // returns early.
                    isDownloadFinish = true;
                    PangoLinStaticNativeAd.super.onDownloadFinished(s1);
                    //完成下载
                    notifyDownloadEnd(s, sourceTag, sourceTypeTag, s1, getUnitId(), null);
                    if (null != mBaseAdParameter) {
                        // elapsedRealtime is monotonic time since boot, not wall-clock time, so
                        // this stamp can only be compared with other elapsedRealtime values.
                        mBaseAdParameter.downloadFinishTime = SystemClock.elapsedRealtime();
                        AdWinnerBundleBuilder builder = new AdWinnerBundleBuilder();
                        builder.withTrackingInfo(mBaseAdParameter, mBaseAdParameter.getDownloadFinishTag(), AdEventObserver.DOWNLOAD_FINISHED);
                        // The tracking bundle built from the shared parameters and the
                        // download-finished tag is dispatched through TaskRunner.
                        TaskRunner.run(builder);
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {
                    // 只上报一次
                    if (isInstall) {
                        return;
                    }
                    // Same one-time pattern as the download report, using the install timestamp
                    // and the INSTALLED event.
                    isInstall = true;
                    PangoLinStaticNativeAd.super.onInstalled(s1);
                    //安装完成
                    notifyInstalled(s, sourceTag, sourceTypeTag, s1, getUnitId(), null);
                    if (null != mBaseAdParameter) {
                        mBaseAdParameter.installTime = SystemClock.elapsedRealtime();
                        AdWinnerBundleBuilder builder = new AdWinnerBundleBuilder();
                        builder.withTrackingInfo(mBaseAdParameter, mBaseAdParameter.getInstallTag(), AdEventObserver.INSTALLED);
                        TaskRunner.run(builder);
                    }
                }
            };

            @Override
            public void setContentNative(@Nullable TTFeedAd nativeAd) {
                // A null ad leaves the content unset; otherwise the category falls back to
                // smallImage when the loader stored none.
                if (null != nativeAd) {

                    AdCategory category = mBaseAdParameter.category;
                    if (category == null) {
                        category = AdCategory.smallImage;
                    }

                    AdAction action = AdAction.none;
                    // Browser and landing-page ads map to open, download ads map to download, dial
                    // ads map to bannerUrl, and any other type stays none.
                    switch (nativeAd.getInteractionType()) {
                        case TTAdConstant.INTERACTION_TYPE_BROWSER:
                        case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                            action = AdAction.open;
                            break;
                        case TTAdConstant.INTERACTION_TYPE_DOWNLOAD://点击直接下载
                            action = AdAction.download;
                            break;
                        case TTAdConstant.INTERACTION_TYPE_DIAL://点击调用拨号应用
                            action = AdAction.bannerUrl;
                            break;
                    }
                    // The builder always receives false for the express flag here.
                    boolean isVideo = false;


                    Builder mBuilder = new Builder(this, mBaseAdParameter);
                    mBuilder.setExpressAd(isVideo);
                    mBuilder.setNative(true);
                    mBuilder.setCategory(category);
                    mBuilder.setPangolin(true);
                    mBuilder.setAction(action);
                    mBuilder.setCallToAction(nativeAd.getButtonText());
                    mBuilder.setIconImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(nativeAd.getIcon()));
                    // The main image is the first entry of the ad's image list, passed through the
                    // same helpers used for the icon.
                    mBuilder.setImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(TTAdManagerHolder.getOrNull(nativeAd.getImageList(), 0)));
                    mBuilder.setTitle(nativeAd.getTitle());
                    mBuilder.setText(nativeAd.getDescription());
                    mBuilder.build();
                }
            }

            @Override
            public void onPrepare(NativeAdHolder nativeStaticViewHolder,
                                  List<View> ClickableViews) {

                // The show call is reported before the null check, so it is sent even for an ad
                // that has already been destroyed.
                notifyCallShowAd();

                if (null == ttFeedAd) {
                    return;
                }
                if (null == ttFeedAd) {
                    return;
                }
                // Text binding, click registration and listeners are attached only inside
                // onRenderSuccess, so if rendering never succeeds the ad gets no click or
                // impression callbacks.
                ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float v, float v1, boolean b) {

                        rendAdView(nativeStaticViewHolder, ClickableViews);
                    }
                });
                ttFeedAd.render();
            }

            /**
             * Builds the clickable views from configuration. Per-view control applies when the
             * joined values contain this source's tag and either the raw value is empty or
             * contains its type tag. Each view is then added only if present and its key appears
             * in the source-tag config; for example, a config holding KEY_1 and KEY_6 makes the
             * container and CTA clickable. Otherwise the CTA alone is used, or the container when
             * there is no CTA.
             */
            private List<View> setCTAViews(NativeAdHolder holder) {
                List<View> clickViewList = new ArrayList<>();

                boolean isGlobalControl = TextUtils.isEmpty(ConfigPrefs.getInstance(mContext).getRawValue())
                        || (mBaseAdParameter != null && ConfigPrefs.getInstance(mContext).getRawValue().contains(mBaseAdParameter.sourceTypeTag));//整体转化配置

                if (holder != null) {
                    // Debug logging of the holder's views, done only when a holder is given.
                    Log.d(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(holder.ctaView).toString());
                    Log.d(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(holder.container).toString());
                    Log.d(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(holder.titleView).toString());
                    Log.d(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(holder.iconView).toString());
                    Log.d(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(holder.mediaView).toString());
                    Log.d(StringDecryptor.decrypt(""), new StringBuilder(StringDecryptor.decrypt("")).append(holder.mediaView).toString());
                }

                if (mBaseAdParameter != null && ConfigPrefs.getInstance(mContext).getJoinedValues().contains(mBaseAdParameter.sourceTag)
                        && isGlobalControl
                ) {
                    if (holder.container != null && ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_1)) {
                        clickViewList.add(holder.container);
                    }
                    if (holder.mediaView != null && ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_2)) {
                        clickViewList.add(holder.mediaView);
                    }
                    if (holder.iconView != null && ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_3)) {
                        clickViewList.add(holder.iconView);
                    }
                    if (holder.titleView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_4)) {
                        clickViewList.add(holder.titleView);
                    }
                    if (holder.descriptionView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_5)) {
                        clickViewList.add(holder.descriptionView);
                    }
                    if (holder.ctaView != null & ConfigPrefs.getInstance(mContext).getSourceTag().contains(AdKeys.KEY_6)) {
                        clickViewList.add(holder.ctaView);
                    }
                } else {
                    TextView cta = holder.ctaView;
                    if (cta != null) {
                        clickViewList.add(cta);
                    } else {
                        clickViewList.add(holder.container);
                    }
                }
                return clickViewList;
            }

            private void rendAdView(NativeAdHolder holder, List<View> ClickableViews) {

                // The download listener and the video listener are attached only for download-type
                // ads. The video listener forwards start, pause, continue, load and complete to
                // the base class and ignores progress and errors.
                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttFeedAd.setDownloadListener(mDownloadListener);
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttNativeAd) {
                            PangoLinStaticNativeAd.super.onVideoAdStartPlay();
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ttNativeAd) {
                            PangoLinStaticNativeAd.super.onVideoAdPaused();
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttNativeAd) {

                            PangoLinStaticNativeAd.super.onVideoAdContinuePlay();
                        }

                        @Override
                        public void onProgressUpdate(long l, long l1) {

                        }

                        @Override
                        public void onVideoError(int i, int i1) {

                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {

                            PangoLinStaticNativeAd.super.onVideoLoad();
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                            PangoLinStaticNativeAd.super.onVideoAdComplete();
                        }
                    });
                }
                // The click list is the configured CTA views plus any views the caller passed in.
                List<View> clicktList = new ArrayList<>();
                clicktList.addAll(setCTAViews(holder));

                // The creative list starts with the CTA view when present, then adds the
                // configured views.
                List<View> creativeViewList = new ArrayList<>();
                TextView cta = holder.ctaView;
                if (cta != null) {
                    creativeViewList.add(holder.ctaView);
                }
                creativeViewList.addAll(setCTAViews(holder));

                if (ClickableViews != null) {
                    for (View view : ClickableViews) {
                        clicktList.add(view);
                    }
                }

                TextView title = holder.titleView;
                if (title != null) {
                    // Title and description are set only when both the view and the ad's text are
                    // non-null, so existing view text is kept otherwise.
                    String newsTitle = ttFeedAd.getTitle();
                    if (title != null && newsTitle != null) {
                        title.setText(newsTitle);
                    }
                }

                TextView mContent = holder.descriptionView;
                if (mContent != null) {
                    String description = ttFeedAd.getDescription();
                    if (mContent != null && description != null) {
                        mContent.setText(description);
                    }
                }
                TextView opt = holder.ctaView;
                if (opt != null) {
                    String cTAText = ttFeedAd.getButtonText();
                    if (opt != null && opt != null) {
                        // An empty button text falls back to a fixed label. The click helper is
                        // told whether this is a download ad so the CTA can behave accordingly.
                        if (TextUtils.isEmpty(cTAText)) {
                            opt.setText(StringDecryptor.decrypt(""));
                        } else {
                            opt.setText(cTAText);
                        }
                        CallToActionHelper.bindClick(mContext, opt, mBaseAdParameter.sourceTag, mBaseAdParameter.sourceTypeTag, (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD));
                    }
                }
                // Registration needs a container; with an empty click list the container itself
                // becomes the only clickable view.
                if (holder.container != null) {
                    if (clicktList.size() == 0) {
                        clicktList.add(holder.container);
                    }
                    // Both the plain click and the creative click report the same notifyAdClicked,
                    // and onAdShow reports the impression.
                    ttFeedAd.registerViewForInteraction(holder.container, clicktList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View clickedView, TTNativeAd TTFeedAd) {
                            //点击按钮点击事件
                            notifyAdClicked();

                        }

                        @Override
                        public void onAdCreativeClick(View CreativeView, TTNativeAd TTFeedAd) {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdShow(TTNativeAd TTFeedAd) {
                            //广告展示
                            notifyAdImpressed();

                        }
                    });
                }

            }

            @Override
            public void showDislikeDialog() {
                // Does nothing once the ad has been destroyed.
                if (ttFeedAd != null) {
                    bindDislikeAction(ttFeedAd);
                }
            }

            private void bindDislikeAction(final TTFeedAd ad) {
                // The dialog needs a live Activity from the tracker; if the weak reference is
                // missing or cleared, no dialog is shown and no callback fires.
                ActivityTracker CurActivityConfig = ActivityTracker.getInstance();
                WeakReference<Activity> weakRef = CurActivityConfig.getActivity();
                if (weakRef == null || weakRef.get() == null) {
                    return;
                }
                TTAdDislike ttAdDislike = ad.getDislikeDialog(weakRef.get());
                if (ttAdDislike != null) {
                    ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int i, String s, boolean b) {
                            // The selected index and reason text are forwarded, while the SDK's
                            // boolean flag is dropped.
                            dislikeSelected(i, s);
                        }

                        @Override
                        public void onCancel() {
                            //关闭广告不喜欢弹窗
                            dislikeCancel();

                        }
                    });
                }
                if (ttAdDislike != null) {
                    // The dialog is shown only after the callback is attached, so a selection
                    // cannot be missed.
                    ttAdDislike.showDislikeDialog();
                }
            }

            @Override
            public long getExpiredTime() {
                // One hour: 60 × 60 × 1000 = 3,600,000 ms.
                return 60 * 60 * 1000L;
            }

            @Override
            public int getInteractionType() {
                // Download ads report 1, and all others defer to the base value, which is also
                // used once ttFeedAd is null.
                if (ttFeedAd != null && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return 1;
                }
                return super.getInteractionType();
            }

            @NonNull
            @Override
            public Optional<String> getAppName() {
                // App details exist only for download ads and come from the resolved ad data.
                // Optional.fromNullable turns a missing record field into absent, the same as a
                // non-download ad.
                if (ttFeedAd != null && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ReportRecord reportRecord = getResolveAdData();
                    if (reportRecord != null) {
                        return Optional.fromNullable((reportRecord.appName));
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
                // Same rule as the app name, reading the icon URL from the resolved record.
                if (ttFeedAd != null && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ReportRecord reportRecord = getResolveAdData();
                    if (reportRecord != null) {
                        return Optional.fromNullable((reportRecord.iconUrl));
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                // Same rule as the app name, reading the package name from the resolved record.
                if (ttFeedAd != null && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ReportRecord reportRecord = getResolveAdData();
                    if (reportRecord != null) {
                        return Optional.fromNullable((reportRecord.packageName));
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public AdvertiserCrawler<?> getAdvertiserCrawler() {
                // A new crawler is built on each call, and its supplier reads ttFeedAd lazily, so
                // after onDestroy it yields absent.
                return new AdvertiserCrawlers.TTFeedAdCrawler(2, () -> Optional.fromNullable(ttFeedAd));
            }

            @Override
            public void onDestroy() {
                // The SDK ad is destroyed and nulled first, so later getters and the crawler see
                // no ad; the image views have their Glide loads cleared before their references
                // are dropped.
                if (ttFeedAd != null) {
                    ttFeedAd.destroy();
                    ttFeedAd = null;
                }
                if (mBannerView != null) {
                    GlideImageLoader.clear(mContext, mBannerView);
                    mBannerView = null;
                }
                if (mAdIconView != null) {
                    GlideImageLoader.clear(mContext, mAdIconView);
                    mAdIconView = null;
                }
            }
        }
    }


}
