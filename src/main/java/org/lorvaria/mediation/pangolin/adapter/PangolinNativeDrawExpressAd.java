/*
 * Adapts an external ad SDK's draw-style express feed ads to the mediation framework's custom
 * network contract. loadAd waits for the shared initializer behind UrlStrategyManager, then
 * creates a PangolinDrawNativeExpressLoader whose onHulkAdLoad needs a tracked Activity and a
 * placement id before it requests one ad, sized either from the display (full screen) or from
 * TTAdManagerHolder's computed express size. A loaded ad is rendered, and only a successful render
 * reports success; onHulkAdSucceed wraps the ad in PangolinDrawExStaticNativeAd, which receives
 * the rendered view, click and impression events. onPrepare later moves that view into the
 * holder's container and attaches a download listener that reports each download finish and
 * install at most once.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import ad.crawl.AdvertiserCrawler;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.analytics.dispatch.UrlStrategyManager;
import app.ads.bundle.AdWinnerBundleBuilder;
import app.ads.bundle.TaskRunner;
import app.cache.tracking.report.ReportRecord;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class PangolinNativeDrawExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("");


    /**
     * Assigned only inside the initialization success callback of loadAd, so it stays null until
     * initialization has succeeded.
     */
    public PangolinDrawNativeExpressLoader pangoLinDrawNativeExpressLoader;

    @Override
    public void destroy() {
        // The null check covers destroy arriving before initialization succeeded or after
        // initialization failed, when no loader was ever created.
        if (pangoLinDrawNativeExpressLoader != null) {
            pangoLinDrawNativeExpressLoader.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Starts the same initializer that loadAd later waits on through
        // UrlStrategyManager.get(PangolinInitializer.class).
        UrlStrategyManager.get(PangolinInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Class.forName either returns a class or throws, so this reports true whenever the
            // class resolves; any Throwable, such as ClassNotFoundException or a linkage error, is
            // swallowed and gives false.
            Class<?> aClass = Class.forName(StringDecryptor.decrypt(""));
            if (aClass != null) {
                return true;
            }
        } catch (Throwable throwable) {

        }
        return false;
    }

    @Override
    public void loadAd(Context context, DimenUtils nativeRequestParameter, NativeAdBinder customEventListener) {

        // The loader is built only after initialization succeeds; on failure no loader exists, so
        // INIT_FAILED goes straight to the listener with a null second argument instead of through
        // the loader's fail path.
        UrlStrategyManager.get(PangolinInitializer.class).initialize(context, new UrlStrategyManager.InitCallback() {
            @Override
            public void onSuccess() {
                // getSourceParseTag becomes the loader's sourceTypeTag, which is used as the
                // format pattern for every error message the loader builds.
                pangoLinDrawNativeExpressLoader = new PangolinDrawNativeExpressLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                pangoLinDrawNativeExpressLoader.load();
            }

            @Override
            public void onFailure() {
                TextPair errorPair = new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message);
                customEventListener.bind(errorPair, null);
            }
        });
    }


    /**
     * Drives one load: onHulkAdLoad checks the Activity and placement id, loadDrawExpressAd
     * requests and renders the ad, and onHulkAdSucceed wraps it.
     */
    public static class PangolinDrawNativeExpressLoader extends NativeAdLoader<TTNativeExpressAd> {

        /**
         * Nullable because it comes from the adapter's tag; it is passed as the pattern argument
         * to StringUtils.format in each error path.
         */
        @Nullable
        public final String sourceTypeTag;
        /**
         * Set by onHulkAdSucceed; the interaction callbacks check it for null because they may run
         * while it is still unset.
         */
        public PangolinDrawExStaticNativeAd mPangolinDrawExStaticNativeAd;
        public Context mContext;
        /**
         * Recreated on every onHulkAdLoad from the current Activity, and must be set before
         * loadDrawExpressAd runs.
         */
        public TTAdNative mTTAdNative;
        public DimenUtils mLoadAdBase;

        public PangolinDrawNativeExpressLoader(Context context, DimenUtils loadAdBase, NativeAdBinder customEventListener, @Nullable String sourceTypeTag) {
            super(context, loadAdBase, customEventListener);
            mContext = context;
            mLoadAdBase = loadAdBase;
            this.sourceTypeTag = sourceTypeTag;
        }


        private void loadDrawExpressAd(String mCodeId) {
            // mAdSize is checked even for full-screen requests, whose dimensions come from the
            // display metrics instead.
            if (mAdSize == null) {
                TextPair errorPair = new TextPair(ErrorCode.AD_SIZE_EMPTY.code, ErrorCode.AD_SIZE_EMPTY.message);
                fail(errorPair, errorPair.code);
                return;
            }

            int adWidth;
            int adHeight;
            if (mLoadAdBase.isFullScreen) {
                final Context context = mContext;
                // Full-screen ads ask for the whole display, converted from pixels by px2dip,
                // since the express size is passed to the SDK in dp.
                adWidth = TTAdManagerHolder.px2dip(mContext, context.getResources().getDisplayMetrics().widthPixels);
                adHeight = TTAdManagerHolder.px2dip(mContext, context.getResources().getDisplayMetrics().heightPixels);

            } else {
                // The computed size is read back from static fields on TTAdManagerHolder, so the
                // reads must immediately follow this call.
                TTAdManagerHolder.computeExpressAdWidth(mContext, mAdMargin, mAdWidth, mAdHeight);
                adWidth = TTAdManagerHolder.expressAdWidthDp;
                adHeight = TTAdManagerHolder.expressAdHeightDp;

            }
            // Requests exactly one ad with the express size worked out above, a fixed 640 by 320
            // image size and the inherited deep-link flag.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setAdCount(1)
                    .setSupportDeepLink(isSupportDeepLink)
                    .setExpressViewAcceptedSize(adWidth, adHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();

            // Results arrive asynchronously; each path ends in exactly one fail call or in the
            // ad's render step.
            mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    // The SDK's numeric code and message are mapped to the framework's error pair,
                    // and the raw code and message are formatted with sourceTypeTag for the
                    // report.
                    fail(TTAdManagerHolder.getErrorCode(code, message),
                            StringUtils.format(sourceTypeTag, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt("")));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list counts as no fill; when the list is not empty, only its
                    // first element is used.
                    if (ads == null || ads.size() == 0) {
                        TextPair errorPair = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                        fail(errorPair, StringUtils.format(sourceTypeTag, StringDecryptor.decrypt("") + errorPair.code + StringDecryptor.decrypt("") + errorPair.message + StringDecryptor.decrypt("")));
                        return;
                    }
                    TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                    if (ttNativeExpressAd == null) {
                        TextPair errorPair = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                        fail(errorPair, StringUtils.format(sourceTypeTag, StringDecryptor.decrypt("") + errorPair.code + StringDecryptor.decrypt("") + errorPair.message + StringDecryptor.decrypt("")));
                        return;
                    }

                    ttNativeExpressAd.setCanInterruptVideoPlay(true);
                    // The listener is registered before render() so that render success or failure
                    // is not missed.
                    ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                        @Override

                        public void onAdClicked(View view, int i) {
                            if (mPangolinDrawExStaticNativeAd != null) {
                                mPangolinDrawExStaticNativeAd.notifyAdClicked();
                            }
                        }

                        @Override

                        public void onAdShow(View view, int i) {
                            if (mPangolinDrawExStaticNativeAd != null) {
                                mPangolinDrawExStaticNativeAd.notifyAdImpressed();
                            }
                        }

                        @Override

                        public void onRenderFail(View view, String s, int i) {
                            // A render failure is reported through the same code mapping as a load
                            // error.
                            fail(TTAdManagerHolder.getErrorCode(i, s), StringUtils.format(sourceTypeTag, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s + StringDecryptor.decrypt("")));
                        }

                        @Override

                        public void onRenderSuccess(View view, float v, float v1) {
                            // Success is reported only after a render, and the view is stored only
                            // if the wrapper field is already set at this point.
                            succeed(ttNativeExpressAd);
                            if (mPangolinDrawExStaticNativeAd != null) {
                                mPangolinDrawExStaticNativeAd.setBannerView(view);
                            }
                        }
                    });
                    // Starts rendering; the outcome comes back through onRenderSuccess or
                    // onRenderFail above.
                    ttNativeExpressAd.render();
                }
            });
        }

        @Override
        public void onHulkAdDestroy() {
            if (mPangolinDrawExStaticNativeAd != null) {
                mPangolinDrawExStaticNativeAd.onDestroy();
            }
        }

        @Override
        public void onHulkAdLoad() {

            // Both the weak reference and its referent are checked, since the tracked Activity may
            // already have been collected.
            final WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                TextPair errorPair = new TextPair(ErrorCode.ACTIVITY_EMPTY.code, ErrorCode.ACTIVITY_EMPTY.message);
                fail(errorPair, errorPair.code);
                return;
            }
            // The native loader is bound to the current Activity and is created before the
            // placement id is validated.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activityWeakReference.get());

            if (TextUtils.isEmpty(placementId)) {
                TextPair errorPair = new TextPair(ErrorCode.PLACEMENT_ID_EMPTY.code, ErrorCode.PLACEMENT_ID_EMPTY.message);
                fail(errorPair, errorPair.code);
                return;
            }
            loadDrawExpressAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            // Marks results of this loader as draw express style for the framework.
            return AdStyle.DRAW_EXPRESS;
        }

        @Override
        public boolean onHulkAdError(TextPair adapterErrorCode) {
            return false;
        }

        @Override
        public BaseNativeAd<TTNativeExpressAd> onHulkAdSucceed(TTNativeExpressAd ttNativeExpressAd) {
            // Each success replaces the wrapper field, so onHulkAdDestroy destroys only the most
            // recent wrapper.
            mPangolinDrawExStaticNativeAd = new PangolinDrawExStaticNativeAd(mContext, this, ttNativeExpressAd);
            return mPangolinDrawExStaticNativeAd;
        }

        /**
         * 穿山甲 Draw 信息流模板原生广告
         */
        public static class PangolinDrawExStaticNativeAd extends BaseNativeAd<TTNativeExpressAd> {
            /**
             * Created once per wrapper and attached in onPrepare only to ads whose interaction
             * type is download.
             */
            public final TTAppDownloadListener mDownloadListener;
            public TTNativeExpressAd mTTNativeExpressAd;
            public View mBannerView;


            public PangolinDrawExStaticNativeAd(Context context, NativeAdLoader<TTNativeExpressAd> baseAdLoader, TTNativeExpressAd ttNativeExpressAd) {
                super(context, baseAdLoader, ttNativeExpressAd);
                mTTNativeExpressAd = ttNativeExpressAd;
                mDownloadListener = new TTAppDownloadListener() {
                    /**
                     * 下载完成
                     * @param fileName 文件名。
                     * @param appName  app名字。
                     */
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // The guard flags live on this listener instance, so repeated finish
                        // callbacks for the same wrapper are ignored after the first.
                        if (isDownloadFinish) {
                            return;
                        }
                        this.isDownloadFinish = true;
                        PangolinDrawExStaticNativeAd.super.onDownloadFinished(appName);
                        notifyDownloadEnd(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                        if (mBaseAdParameter != null) {
                            // elapsedRealtime is monotonic and unaffected by wall-clock changes;
                            // the timestamp is stored before the tracking bundle is built from the
                            // parameter.
                            mBaseAdParameter.downloadFinishTime = SystemClock.elapsedRealtime();
                            AdWinnerBundleBuilder bundleBuilder = new AdWinnerBundleBuilder();
                            bundleBuilder.withTrackingInfo(mBaseAdParameter, mBaseAdParameter.getDownloadFinishTag(), app.ads.bundle.AdEventObserver.DOWNLOAD_FINISHED);
                            // The tracking bundle is handed to TaskRunner instead of being
                            // processed in the SDK callback.
                            TaskRunner.run(bundleBuilder);

                        }

                    }

                    /**
                     * 安装完成
                     * @param fileName 文件名。
                     * @param appName  app名字。
                     */
                    @Override
                    public void onInstalled(String fileName, String appName) {
                        // Same once-only rule as download finish, using its own flag, so install
                        // is reported even if finish was never seen.
                        if (isInstall) {
                            return;
                        }
                        this.isInstall = true;
                        PangolinDrawExStaticNativeAd.super.onInstalled(appName);
                        notifyInstalled(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                        if (mBaseAdParameter != null) {
                            // Install time is stamped on the shared parameter before the install
                            // tracking bundle is built from it.
                            mBaseAdParameter.installTime = SystemClock.elapsedRealtime();
                            AdWinnerBundleBuilder bundleBuilder = new AdWinnerBundleBuilder();
                            bundleBuilder.withTrackingInfo(mBaseAdParameter, mBaseAdParameter.getInstallTag(), app.ads.bundle.AdEventObserver.INSTALLED);
                            TaskRunner.run(bundleBuilder);

                        }
                    }

                    /**
                     * 下载失败
                     * @param fileName 文件名。
                     * @param appName  app名字。
                     */
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        // Not guarded by a flag, so every failure callback is forwarded to the
                        // base class.
                        PangolinDrawExStaticNativeAd.super.onDownloadFailed(appName);
                    }


                    @SuppressLint("")
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @SuppressLint("")
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }


                    @Override
                    public void onIdle() {

                    }
                    // Both flags start false and only ever move to true.
                    public boolean isDownloadFinish;
                    public boolean isInstall;
                };

            }

            /**
             * Stores the rendered view; onPrepare does nothing visible while this is null.
             */
            private void setBannerView(View bannerView) {
                mBannerView = bannerView;
            }
            @NonNull
            @Override
            public AdvertiserCrawler<?> getAdvertiserCrawler() {
                // The supplier reads the field each time it is called, so the crawler sees the
                // current ad rather than a value captured here.
                return new AdvertiserCrawlers.TTNativeExpressAdCrawler(
                        3,
                        () -> Optional.fromNullable(mTTNativeExpressAd)
                );
            }
            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
                // App metadata is exposed only for download-type ads with resolved ad data;
                // otherwise, or when the data is null, the result is absent.
                if (mTTNativeExpressAd != null && mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ReportRecord resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.iconUrl);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppName() {
                // Same rule as the icon URL: only download-type ads with resolved data yield a
                // name.
                if (mTTNativeExpressAd != null && mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ReportRecord resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.appName);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                // Same rule again for the package name, which may itself be null and then becomes
                // absent.
                if (mTTNativeExpressAd != null && mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ReportRecord resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.packageName);
                    }
                }
                return Optional.absent();
            }
            @Override
            public int getInteractionType() {
                // Download-type ads report 1; all others defer to the base class.
                if (mTTNativeExpressAd != null && mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return 1;
                }
                return super.getInteractionType();
            }

            @Override
            public void onDestroy() {
                // Releases the SDK ad; the field is left set, so later getters still see the
                // destroyed object.
                if (mTTNativeExpressAd != null) {
                    mTTNativeExpressAd.destroy();
                }
            }

            @Override
            public void onPrepare(NativeAdHolder viewHolder, List<View> creativeViewList) {

                // The show notification is sent before any check, so it fires even when no view
                // ends up attached.
                notifyCallShowAd();
                if (mTTNativeExpressAd != null && viewHolder.container != null) {
                    if (mBannerView == null) {
                        return;
                    }
                    // A View can have only one parent and addView throws IllegalStateException
                    // otherwise, so an already attached view is only logged and left where it is.
                    if (mBannerView.getParent() != null) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mBannerView.getParent().toString());
                        return;
                    }

                    if (mBaseAdParameter != null && mBaseAdParameter.slideIntervalSeconds > 0) {
                        // Seconds are converted to milliseconds, for example 5 becomes 5000; zero
                        // or negative values leave the SDK default.
                        mTTNativeExpressAd.setSlideIntervalTime(mBaseAdParameter.slideIntervalSeconds * 1000);
                    }
                    // The container's first child is hidden and the view at index 1 is removed so
                    // that the ad view is shown in their place.
                    if (viewHolder.container.getChildAt(0) != null) {
                        viewHolder.container.getChildAt(0).setVisibility(View.GONE);
                    }
                    if (viewHolder.container.getChildAt(1) != null) {
                        viewHolder.container.removeViewAt(1);
                    }
                    viewHolder.container.removeView(mBannerView);
                    // The ad view keeps its own rendered size and is centered in the container.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    viewHolder.container.addView(mBannerView, params);
                    // Download tracking is attached only here, so download events are reported
                    // only after the ad has been placed in a container.
                    if (mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        mTTNativeExpressAd.setDownloadListener(mDownloadListener);
                    }
                }
            }
            @Override
            public void showDislikeDialog() {

            }

            @Override

            public void setContentNative(TTNativeExpressAd ttNativeExpressAd) {
                if (ttNativeExpressAd != null) {
                    // The builder flags the ad as an express, native, non-banner ad of the EXPRESS
                    // category; build() is called for its effect and its result is not kept.
                    BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
                    builder.setExpressAd(true);
                    builder.setCategory(AdCategory.EXPRESS);
                    builder.setBanner(false);
                    builder.setNative(true);
                    builder.setPangolin(true);
                    builder.build();
                }
            }

            // One hour.
            @Override
            public long getExpiredTime() {
                // The int product 3,600,000 fits in an int and is widened to long; the unit is
                // milliseconds.
                return 3600 * 1000;
            }
        }
    }
}
