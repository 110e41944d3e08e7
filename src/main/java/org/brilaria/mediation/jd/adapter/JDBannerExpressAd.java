/*
 * Adapts the Jad SDK's banner ad to the mediation framework's custom network contract. loadAd
 * creates a JDBannerExpressAdLoader, which checks SDK initialization, the placement id and a
 * tracked Activity, then builds a JadBanner and starts its load. A rendered banner view is handed
 * to succeed, and onHulkAdSucceed wraps it in a JDStaticBannerExpressAd that the loader stores as
 * its listener delegate, so later exposure, click and dismiss events reach the wrapper's notify
 * methods. onPrepare places the view into a holder container, and teardown goes through the
 * loader, whose onHulkAdDestroy releases the banner.
 */
package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.util.core.StringUtils;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import ad.crawl.AdvertiserCrawler;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdLoader;
import app.ads.core.ViewUtils;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;

import lib.strings.core.codec.StringDecoder;

/**
 * jd  banner 广告
 */
@SuppressLint("LongLogTag")
public class JDBannerExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Holds the loader from the most recent loadAd call; each call replaces it, and destroy acts
     * only on that latest one.
     */
    public JDBannerExpressAdLoader jdBannerExpressAdLoader;
    /**
     * Gates every debug log in this file; when false none of the Log calls run.
     */
    public static boolean DEBUG = false;

    @Override
    public void destroy() {
        // Delegates teardown to the current loader; the outer class keeps no ad state of its own.
        jdBannerExpressAdLoader.destroy();
    }

    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // The value returned here is also passed into each loader as sourceTypeTag, where it
        // prefixes load and render error messages.
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        // Base initialization runs first, then the SDK helper is initialized with the same
        // context.
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        JDInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // Support is decided by whether a class can be loaded by name; any Throwable, including
        // linkage errors, yields false.
        try {
            Class<?> aClass = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + aClass);
            }
            return aClass != null;
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        }
        return false;
    }

    @Override
    public void loadAd(Context context, DimenUtils adParams, NativeAdBinder adBinder) {
        // A new loader is created per request, carrying the source parse tag so that its failures
        // are labeled.
        jdBannerExpressAdLoader = new JDBannerExpressAdLoader(context, adParams, adBinder, getSourceParseTag());
        jdBannerExpressAdLoader.load();
    }

    /**
     * Drives one banner request: validates preconditions in onHulkAdLoad, builds and loads the
     * JadBanner, and turns SDK callbacks into succeed or fail calls.
     */
    public static class JDBannerExpressAdLoader extends NativeAdLoader<View> {
        @Nullable
        public final String sourceTypeTag;
        /**
         * Set in loadBannerAd and cleared in onHulkAdDestroy; the wrapper receives the same
         * instance, and debug price logging reads it.
         */
        public JadBanner mJadBanner;
        /**
         * Stays null until onHulkAdSucceed assigns the wrapper, so exposure, click and dismiss
         * events arriving earlier are dropped.
         */
        public JadListener jadListenerDelegate;

        public JDBannerExpressAdLoader(Context context, DimenUtils adRequest, NativeAdBinder requestManager, @Nullable String sourceTypeTag) {
            super(context, adRequest, requestManager);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.BANNER;
        }

        @Override
        public void onHulkAdDestroy() {
            // The null check makes a second destroy, or a destroy before any load, a no-op.
            if (mJadBanner != null) {
                mJadBanner.destroy();
                mJadBanner = null;
            }
        }

        @Override
        public boolean onHulkAdError(TextPair errorPair) {
            // Returning false leaves error handling to the base loader.
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            // If the SDK is not yet initialized, initialization is started but this request still
            // fails at once with INIT_FAILED; a later request can proceed once init has completed.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                ErrorCode errorCode = ErrorCode.INIT_FAILED;
                TextPair errorPair = new TextPair(errorCode.code, errorCode.message);
                fail(errorPair, errorPair.text);
                return;
            }
            // An empty or null placement id fails with PLACEMENT_EMPTY before any SDK object is
            // created.
            if (TextUtils.isEmpty(placementId)) {
                ErrorCode errorCode = ErrorCode.PLACEMENT_EMPTY;
                TextPair errorPair = new TextPair(errorCode.code, errorCode.message);
                fail(errorPair, errorPair.text);
                return;
            }
            loadBannerAd(placementId);
        }

        private void loadBannerAd(String placementId) {
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + placementId);
            }
            // A live Activity must be tracked even though the banner is built with mContext; a
            // null reference or a cleared one both fail with ACTIVITY_NULL.
            WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                ErrorCode errorCode = ErrorCode.ACTIVITY_NULL;
                TextPair errorPair = new TextPair(errorCode.code, errorCode.message);
                fail(errorPair, errorPair.text);
                return;
            }
            // The requested size is full screen width by half of it, e.g. a 1080 px wide screen
            // asks for 1080 by 540.
            JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder().setPlacementId(placementId)
                    .setSize(ViewUtils.getScreenWidth(mContext), ViewUtils.getScreenWidth(mContext) / 2.0F)
                    .setCloseHide(false)
                    .build();
            // 实例化 banner
            mJadBanner = new JadBanner(mContext, jadPlacementParams, new JadListener() {
                // 广告曝光回调
                @Override
                public void onAdExposure() {
                    // Exposure is forwarded only through the delegate, which exists after
                    // onHulkAdSucceed.
                    if (DEBUG) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdExposure();
                    }
                }

                // 广告物料加载失败回调
                @Override
                public void onAdLoadFailed(int code, String message) {
                    if (DEBUG) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode(""));
                    }
                    // Every SDK load failure is reported as LOAD_FAILED, with the SDK's code and
                    // message wrapped with sourceTypeTag in the detail text.
                    ErrorCode errorCode = ErrorCode.LOAD_FAILED;
                    TextPair errorPair = new TextPair(errorCode.code, errorCode.message);
                    fail(errorPair, StringUtils.wrapError(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                // 广告点击回调
                @Override
                public void onAdClicked() {
                    if (DEBUG) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdClicked();
                    }
                }

                // 广告物料加载成功回调
                @Override
                public void onAdLoadSuccess() {
                    if (DEBUG) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    // Load success does not complete the request; the price is read only for debug
                    // logging, and the result is delivered later by onAdRenderSuccess.
                    if (mJadBanner != null && mJadBanner.getJadExtra() != null && DEBUG) {
                        int price = mJadBanner.getJadExtra().getPrice();
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + price);
                    }
                }

                // 广告渲染失败回调
                @Override
                public void onAdRenderFailed(int code, String message) {
                    if (DEBUG) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    // Render failures map to RENDER_FAILED, with the SDK code and message kept in
                    // the wrapped detail text.
                    ErrorCode errorCode = ErrorCode.RENDER_FAILED;
                    TextPair errorPair = new TextPair(errorCode.code, errorCode.message);
                    fail(errorPair, StringUtils.wrapError(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                // 广告渲染成功回调
                @Override
                public void onAdRenderSuccess(View view) {
                    if (DEBUG) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    // This is the only place in the loader that reports success; the rendered view
                    // passed here is the one onHulkAdSucceed wraps.
                    succeed(view);
                }

                //关闭广告回调
                @Override
                public void onAdDismissed() {
                    if (DEBUG) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    // Dismiss is forwarded like exposure and click, only once a delegate exists.
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdDismissed();
                    }
                }
            });
            // 广告加载
            mJadBanner.loadAd();
        }

        @Override
        public BaseNativeAd<View> onHulkAdSucceed(View view) {
            // The wrapper shares this loader's JadBanner and the rendered view; registering it as
            // the delegate links later SDK events to its notify methods.
            JDStaticBannerExpressAd jdBannerExpressAd = new JDStaticBannerExpressAd(mContext, this, mJadBanner, view);
            jadListenerDelegate = jdBannerExpressAd;
            return jdBannerExpressAd;
        }

    }

    /**
     * Represents a loaded banner to the framework; it implements JadListener only to receive the
     * exposure, click and dismiss events forwarded by the loader, so its load and render callbacks
     * stay empty.
     */
    public static class JDStaticBannerExpressAd extends BaseNativeAd<View> implements JadListener {
        public JadBanner mJadBanner;
        public View mAdView;
        public Context mContext;

        public JDStaticBannerExpressAd(Context context, NativeAdLoader<?> bridge, @NonNull JadBanner jadBanner, @Nullable View adView) {
            super(context, bridge, adView);
            mJadBanner = jadBanner;
            mAdView = adView;
            mContext = context;
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // The supplier reads mJadBanner at call time, so after onDestroy clears it the crawler
            // gets an absent Optional.
            return new AdvertiserCrawlers.JDBannerAdCrawler(() -> Optional.fromNullable(mJadBanner));
        }

        @Override
        public long getExpiredTime() {
            // The ad expires 30 minutes after load: 1000 ms × 60 × 30 = 1,800,000 ms.
            return 1000L * 60 * 30;
        }

        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // Only references are dropped here; releasing the JadBanner itself is done by the
            // loader's onHulkAdDestroy.
            mJadBanner = null;
            mAdView = null;
            mContext = null;
            setNativeEventListener(null);
        }

        @Override
        public void onPrepare(NativeAdHolder holder, @Nullable List<View> view) {
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + Thread.currentThread().getName());
            }
            // The show call is reported before any null check, so it is counted even when nothing
            // gets attached.
            notifyCallShowAd();
            if (holder == null || mAdView == null) {
                return;
            }
            ViewGroup container = holder.container;
            if (container == null) {
                return;
            }
            // 隐藏容器原有的首个子视图并移除第二个子视图
            if (container.getChildAt(0) != null) {
                holder.container.getChildAt(0).setVisibility(View.GONE);
            }

            if (holder.container.getChildAt(1) != null) {
                holder.container.removeViewAt(1);
            }

            if (holder.container.getVisibility() != View.VISIBLE) {
                holder.container.setVisibility(View.VISIBLE);
            }

            if (mAdView != null) {
                // The view is detached from any earlier parent first, since Android throws
                // IllegalStateException when adding a view that already has one; the container is
                // then emptied so the banner is its only child.
                ViewUtils.removeFromParent(mAdView);
                holder.container.removeAllViews();
                holder.container.addView(mAdView);
            }

        }

        @Override
        public void setContentNative(@Nullable View adView) {
            if (adView != null) {
                // A missing category falls back to AdCategory.DEFAULT.
                AdCategory category = mBaseAdParameter.category;
                if (category == null) {
                    category = AdCategory.DEFAULT;
                }
                Builder builder = new Builder(this, mBaseAdParameter);
                // The metadata marks this as a banner and not an express ad, with empty text,
                // call-to-action and image fields since the SDK supplies only a rendered view.
                builder.setExpressAd(false);
                builder.setBanner(true);
                builder.setCategory(category);
                builder.setTitle(StringDecoder.decode(""));
                builder.setText("");
                builder.setCallToAction("");
                builder.setIconImageUrl("");
                builder.setImageUrl("");
                builder.build();
            }

        }

        /**
         * Load and render results are handled by the loader's own listener, so these callbacks
         * have nothing to do here.
         */
        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdRenderSuccess(View view) {

        }

        @Override
        public void onAdLoadFailed(int i, String s) {

        }

        @Override
        public void onAdRenderFailed(int i, String s) {

        }

        @Override
        public void onAdExposure() {
            // Exposure, click and dismiss arrive here through the loader's jadListenerDelegate and
            // become the framework's notify events.
            notifyAdImpressed();
        }

        @Override
        public void onAdClicked() {
            notifyAdClicked();
        }

        /**
         * No dislike dialog is offered for this banner.
         */
        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void onAdDismissed() {
            notifyAdDismissed();
        }
    }


}
