/*
 * Adapts Baidu native express (template) ads to the mediation layer's BaseCustomNetWork contract.
 * loadAd waits for BaiduInitializer to finish and then creates a BaiduNativeExpressNewAdLoader,
 * which checks the placement id and a live Activity before asking BaiduNativeManager for express
 * ads. Each returned ExpressResponse is wrapped by onHulkAdSucceed in a
 * BaiduStaticNativeExpressNewAd, which reports bidding eCPM, renders the template into the
 * holder's container and forwards click and exposure events. The loader reports every failure
 * through fail with an ErrorCode-based TextPair, and init failure goes straight to the binder.
 */
package org.lorvaria.mediation.baidu.adapter;

import app.analytics.dispatch.UrlStrategyManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.util.core.StringUtils;
import app.analytics.dispatch.UrlStrategyManager.InitCallback;
import app.analytics.dispatch.params.EventParams;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.ViewUtils;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import ad.crawl.AdvertiserCrawler;
import app.bidding.sort.BiddingResultCallback;

import app.display.hdr.device.StringDecryptor;

/**
 * 展示模板广告
 **/
@SuppressLint("LongLogTag")
public class BaiduNativeExpressNewAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * The value returned here is handed to the loader as sourceTypeTag, where it serves as the
     * format pattern for failure detail strings.
     */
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
        // The base class is initialised first, then the shared BaiduInitializer instance obtained
        // through UrlStrategyManager receives the same context.
        super.init(context);
        UrlStrategyManager.get(BaiduInitializer.class).init(context);
    }

    /**
     * Checks whether the required class can be loaded.
     *
     * @return boolean
     **/
    @Override
    public boolean isSupport() {
        try {
            // Support depends only on whether the named class can be loaded; catching Throwable
            // also turns linkage errors into a false result instead of a crash.
            return Class.forName(StringDecryptor.decrypt("")) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Loading is deferred until initialize reports back, so an ad request is never issued before
     * the initializer's callback fires.
     */
    @Override
    public void loadAd(final Context context, final DimenUtils nativeRequestParameter, final NativeAdBinder customEventListener) {
        //等待初始化完成
        UrlStrategyManager.get(BaiduInitializer.class).initialize(context, new InitCallback() {
            @Override
            public void onSuccess() {
                new BaiduNativeExpressNewAdLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                // On init failure the binder receives the error with a null ad, and no loader is
                // created.
                ErrorCode errorCode = ErrorCode.ERROR_INIT_FAILED;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                customEventListener.bind(error, null);
            }
        });
    }

    /**
     * Wraps one ExpressResponse for display, bidding and lifecycle; the response field is nulled
     * on destroy, and every supplier below reads it lazily.
     */
    public static class BaiduStaticNativeExpressNewAd extends BaseNativeAd<ExpressResponse> {
        public ExpressResponse mNativeResponse;
        public Context mContext;
        public final BaiduAdBidding bidding;
        /**
         * Style type 41 switches the rendered view to three-quarter screen width in
         * onAdRenderSuccess; any other style fills the parent's width.
         */
        public final int VERTICAL_VIDEO_STYLE = 41;

        public BaiduStaticNativeExpressNewAd(Context context, NativeAdLoader nativeAdLoader, @Nullable ExpressResponse nativeResponse) {
            super(context, nativeAdLoader, nativeResponse);
            // The supplier is built before mNativeResponse is assigned, which is harmless because
            // it reads the field only when called; after onDestroy it yields an absent Optional.
            this.bidding = BaiduAdBidding.ofExpressResponse(() -> Optional.fromNullable(mNativeResponse));
            this.mNativeResponse = nativeResponse;
            this.mContext = context;
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is created on every call, each reading the current response through a
            // supplier, so it sees null after destroy.
            return new AdvertiserCrawlers.NativeExpressResponseCrawler(() -> Optional.fromNullable(this.mNativeResponse));
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // eCPM comes from the response through the bidding helper and may be absent.
            return this.bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            // The bidding outcome is delegated together with this ad so the helper can act on
            // both.
            this.bidding.processBiddingResult(result, this);
        }

        @Override
        public void setContentNative(@Nullable ExpressResponse nativeResponse) {
            // A null response leaves the ad unconfigured; otherwise it is marked as native, not
            // express, with a missing category falling back to DEFAULT.
            if (nativeResponse != null) {
                AdCategory category = mBaseAdParameter.category;
                if (category == null) {
                    category = AdCategory.DEFAULT;
                }
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.setExpressAd(false);
                builder.setNative(true);
                builder.setCategory(category);
                builder.build();
            }
        }

        @Override
        public void onPrepare(NativeAdHolder nativeStaticViewHolder, @Nullable List<View> mNativeViewList) {
            // The show notification fires before any null check, so it is reported even when
            // nothing ends up being rendered.
            notifyCallShowAd();
            if (null == mNativeResponse) {
                return;
            }
            if (nativeStaticViewHolder == null) {
                return;
            }
            ViewGroup viewGroup = nativeStaticViewHolder.container;
            if (viewGroup == null) {
                return;
            }
            // Clearing the container first prevents a previously shown ad view from staying beside
            // the new one.
            viewGroup.removeAllViews();
            if (nativeStaticViewHolder.container.getVisibility() != View.VISIBLE) {
                nativeStaticViewHolder.container.setVisibility(View.VISIBLE);
            }

            // Listeners must be attached before render() at the end of this method, since
            // rendering is what triggers the render success or failure callbacks.
            mNativeResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdExposed() {
                    notifyAdImpressed();
                }

                @Override
                public void onAdRenderFail(View view, String reason, int code) {
                    // A render failure is still reported through notifyAdImpressed, using the
                    // SDK's code and a prefixed reason.
                    notifyAdImpressed(code, StringDecryptor.decrypt("") + reason);
                }

                @Override
                public void onAdRenderSuccess(View view, float width, float height) {
                    Log.i(StringDecryptor.decrypt(""), new StringBuilder().append(StringDecryptor.decrypt("")).append(width).
                            append(StringDecryptor.decrypt("")).append(height).toString());

                    ViewGroup.LayoutParams layoutParams;
                    // Example: on a 1080 px wide screen a style 41 ad gets 1080 * 3 / 4 = 810 px
                    // width with wrapped height.
                    if (mNativeResponse.getStyleType() == VERTICAL_VIDEO_STYLE) {
                        int itemWidth = ViewUtils.getScreenWidth(nativeStaticViewHolder.container.getContext());
                        layoutParams = new ViewGroup.LayoutParams(itemWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    // The interaction Activity is looked up at render time, because the one seen
                    // during loading may since have been destroyed.
                    WeakReference<Activity> activityRef = ActivityTracker.getInstance().getActivity();
                    // With no live Activity an error event is dispatched with the ad's session and
                    // position ids, but the view is still added below.
                    if (activityRef == null || activityRef.get() == null) {
                        //Activity Destroy
                        // 错误日志上报
                        EventParams builder = new EventParams();
                        builder.withLabel(StringDecryptor.decrypt(""));
                        builder.withCategory(StringDecryptor.decrypt(""));
                        builder.withSource(StringDecryptor.decrypt(""));
                        builder.withSessionId(mBaseAdParameter.sessionId);
                        builder.withAdPositionId(mBaseAdParameter.adPositionId);
                        builder.build().dispatch();
                    } else {
                        mNativeResponse.bindInteractionActivity(activityRef.get());
                    }
                    // The rendered view reaches the container only here, so a failed render leaves
                    // the container empty but visible.
                    nativeStaticViewHolder.container.addView(view, layoutParams);
                }

                @Override
                public void onAdUnionClick() {
                }

            });

            mNativeResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                @Override
                public void adDownloadWindowShow() {

                }

                @Override
                public void onADPrivacyClick() {

                }

                @Override
                public void onADPermissionShow() {

                }

                @Override
                public void onADPermissionClose() {

                }

                @Override
                public void adDownloadWindowClose() {

                }
            });

            mNativeResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeWindowShow() {

                }

                @Override
                public void onDislikeItemClick(String reason) {

                }

                @Override
                public void onDislikeWindowClose() {

                }
            });
            // render() is called on every prepare, and each call reattaches fresh listeners to the
            // same response.
            mNativeResponse.render();
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void onDestroy() {
            // Dropping both references lets the response and context be collected; later calls to
            // onPrepare return early on the null response.
            mNativeResponse = null;
            mContext = null;
        }

        @Override
        public long getExpiredTime() {
            // 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes of validity.
            return 30 * 60 * 1000;
        }
    }

    /**
     * Performs one ad request per instance: onHulkAdLoad starts it and onHulkAdSucceed wraps each
     * response.
     */
    public static class BaiduNativeExpressNewAdLoader extends NativeAdLoader<ExpressResponse> {

        @Nullable
        public final String sourceTypeTag;

        /**
         * sourceTypeTag may be null and is used unchanged as the format pattern when building
         * failure messages.
         */
        public BaiduNativeExpressNewAdLoader(Context context, DimenUtils nativeRequestParameter, NativeAdBinder customEventListenerWeakReference, @Nullable String sourceTypeTag) {
            super(context, nativeRequestParameter, customEventListenerWeakReference);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            // Returning false means this loader does no special handling for any error.
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            loadNativeAd();
        }

        private void loadNativeAd() {
            // A missing placement id fails at once with ERROR_PLACEMENT_EMPTY, before any Activity
            // lookup or SDK call.
            if (TextUtils.isEmpty(placementId)) {
                ErrorCode errorCode = ErrorCode.ERROR_PLACEMENT_EMPTY;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                fail(error, error.code);
                return;
            }
            WeakReference<Activity> activityRef = ActivityTracker.getInstance().getActivity();
            // A cleared or absent Activity reference also fails early, with ERROR_NO_ACTIVITY, so
            // no request is made without one.
            if (activityRef == null || activityRef.get() == null) {
                ErrorCode errorCode = ErrorCode.ERROR_NO_ACTIVITY;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                fail(error, error.code);
                return;
            }
            BaiduNativeManager.ExpressAdListener mNativeListener = new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNoAd(int code, String message) {
                    ErrorCode errorCode = ErrorCode.ERROR_NO_AD;
                    TextPair error = new TextPair(errorCode.code, errorCode.message);
                    // The SDK's raw code and message go only into the detail string; the reported
                    // error code is always ERROR_NO_AD.
                    fail(error, StringUtils.format(sourceTypeTag, new StringBuilder().append(StringDecryptor.decrypt("")).append(code).append(StringDecryptor.decrypt("")).append(message).append(StringDecryptor.decrypt("")).toString()));
                }

                @Override
                public void onNativeLoad(List<ExpressResponse> nativeResponses) {
                    // A null or empty list is treated like onNoAd but carries the mapped error's
                    // own code and message in the detail.
                    if (nativeResponses != null && nativeResponses.size() > 0) {
                        succeedList(nativeResponses);
                    } else {
                        ErrorCode errorCode = ErrorCode.ERROR_NO_AD;
                        TextPair error = new TextPair(errorCode.code, errorCode.message);
                        fail(error, StringUtils.format(sourceTypeTag, new StringBuilder().append(StringDecryptor.decrypt("")).append(error.code).append(StringDecryptor.decrypt("")).append(error.message).append(StringDecryptor.decrypt("")).toString()));
                    }
                }

                @Override
                public void onNativeFail(int code, String msg) {
                    ErrorCode errorCode;
                    // Example: code 1001 maps to ERROR_NATIVE_1001, 0 to ERROR_UNKNOWN, and
                    // anything else, such as 42, to ERROR_NATIVE_OTHER; the SDK message itself is
                    // dropped.
                    switch (code) {
                        case 0:
                            errorCode = ErrorCode.ERROR_UNKNOWN;
                            break;
                        case 1001:
                            errorCode = ErrorCode.ERROR_NATIVE_1001;
                            break;
                        case 1040001:
                            errorCode = ErrorCode.ERROR_NATIVE_1040001;
                            break;
                        default:
                            errorCode = ErrorCode.ERROR_NATIVE_OTHER;
                            break;
                    }
                    TextPair error = new TextPair(errorCode.code, errorCode.message);
                    fail(error, StringUtils.format(sourceTypeTag, new StringBuilder().append(StringDecryptor.decrypt("")).append(error.code).append(StringDecryptor.decrypt("")).append(error.message).append(StringDecryptor.decrypt("")).toString()));
                }

                @Override
                public void onLpClosed() {
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }
            };

            // A new BaiduNativeManager is created per load with the loader's context and placement
            // id, and results arrive through the listener above.
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(mContext, placementId);
            baiduNativeManager.loadExpressAd(new RequestParameters.Builder().downloadAppConfirmPolicy(3).build(), mNativeListener);
        }

        @Override
        public void onHulkAdDestroy() {


        }

        @Override
        public BaseNativeAd<ExpressResponse> onHulkAdSucceed(ExpressResponse nativeResponse) {
            // Each successful response becomes its own display ad that is tied back to this
            // loader.
            return new BaiduStaticNativeExpressNewAd(mContext, this, nativeResponse);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            // Ads from this loader are reported as NATIVE_EXPRESS style.
            return AdStyle.NATIVE_EXPRESS;
        }
    }

    /**
     * Network-level destroy releases nothing; per-ad cleanup happens in
     * BaiduStaticNativeExpressNewAd.onDestroy.
     */
    @Override
    public void destroy() {

    }
}
