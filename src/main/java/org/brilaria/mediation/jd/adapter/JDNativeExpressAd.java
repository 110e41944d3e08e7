/*
 * Adapts the JadFeed feed-ad SDK to the mediation framework's native-ad types. JDNativeExpressAd
 * is the network entry point: init starts SDK setup through JDInitHelper, isSupport checks by
 * reflection that an SDK class can be loaded, and loadAd creates a JDNativeExpressAdLoader and
 * starts it. The loader first checks SDK setup, the placement and a live Activity. It then builds
 * a JadFeed whose listener turns render success into succeed and load or render failure into fail.
 * On success the rendered View is wrapped in a JDStaticNativeExpressAd, which becomes the delegate
 * for exposure, click and dismiss events and reports them through the base notify methods.
 */
package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.util.core.StringUtils;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdLoader;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.ViewUtils;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class JDNativeExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {
    public static final String TAG = StringDecryptor.decode("");
    /**
     * Gates every log call in this file; while it is false, nothing is logged.
     */
    public static boolean DEBUG = false;


    /**
     * Replaced on each loadAd call, so destroy only reaches the loader of the latest request.
     */
    public JDNativeExpressAdLoader jdNativeExpressAdLoader;

    @Override
    public void destroy() {
        jdNativeExpressAdLoader.destroy();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decode(""));
        }
        // SDK setup is started here and again in onHulkAdLoad, which fails the request if setup
        // has not finished.
        JDInitHelper.init(context);
    }

    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decode(""));
        }
        return StringDecryptor.decode("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decode(""));
        }

        return StringDecryptor.decode("");
    }

    @Override
    public void loadAd(Context context, DimenUtils nativeAdBridge, NativeAdBinder mediationAdRequest) {
        // The parse tag becomes the loader's sourceTypeTag, which is the format argument for the
        // failure detail messages.
        jdNativeExpressAdLoader = new JDNativeExpressAdLoader(context, nativeAdBridge, mediationAdRequest, this.getSourceParseTag());
        jdNativeExpressAdLoader.load();
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decode(""));
        }
        try {
            // Yields true when the named class can be loaded; any Throwable, such as
            // ClassNotFoundException or a linkage error, falls through to return false.
            Class c = Class.forName(StringDecryptor.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecryptor.decode("") + c);
            }
            return c != null;
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringDecryptor.decode(""), e);
            }
        }
        return false;
    }

    /**
     * Runs one load request. It checks preconditions in onHulkAdLoad, creates and loads the
     * JadFeed, and wraps the rendered view on success. onHulkAdDestroy releases the feed.
     */
    public static class JDNativeExpressAdLoader extends NativeAdLoader<View> {

        public JadFeed mJadFeed;
        @Nullable
        public final String sourceTypeTag;
        /**
         * Set to the ad built in onHulkAdSucceed. Until then, the feed listener drops exposure,
         * click and dismiss events because it null-checks this field.
         */
        public JadListener jadListenerDelegate;

        public JDNativeExpressAdLoader(Context context, DimenUtils NativeAdBridge, NativeAdBinder NativeAdBinder, @Nullable String sourceTypeTag) {
            super(context, NativeAdBridge, NativeAdBinder);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            // If setup is not done, setup is triggered again but this request still fails with
            // NOT_INITIALIZED, so only a later request can benefit.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                ErrorCode errorCode = ErrorCode.NOT_INITIALIZED;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                fail(error, error.second);
                return;
            }
            // TextUtils.isEmpty treats both a null and an empty placementId as missing, and fails
            // with PLACEMENT_EMPTY.
            if (TextUtils.isEmpty(placementId)) {
                ErrorCode errorCode = ErrorCode.PLACEMENT_EMPTY;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                fail(error, error.second);
                return;
            }
            loadNativeAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public BaseNativeAd<View> onHulkAdSucceed(View nativeResponse) {
            // The ad is given this loader's JadFeed, so its crawler reads the same feed that
            // produced the view.
            JDStaticNativeExpressAd showNativeAd = new JDStaticNativeExpressAd(mContext, this, mJadFeed, nativeResponse);
            jadListenerDelegate = showNativeAd;
            return showNativeAd;
        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            // The null check and reset mean a second destroy call does nothing.
            if (mJadFeed != null) {
                mJadFeed.destroy();
                mJadFeed = null;
            }
        }

        private void loadNativeAd(String finalPlacementId) {
            if (DEBUG) {
                Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + finalPlacementId);
            }

            // A missing tracker reference or a collected Activity fails the request with
            // ACTIVITY_NULL before any SDK object is built. The Activity is only checked; mContext
            // is what the feed receives.
            WeakReference<Activity> context = ActivityTracker.getInstance().getActivity();
            if (context == null || context.get() == null) {
                ErrorCode errorCode = ErrorCode.ACTIVITY_NULL;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                fail(error, error.second);
                return;
            }

            // Size example: on a 1080-pixel-wide screen the height is 1080 / 360 * 237 = 711.
            // Float division keeps fractional heights for widths not divisible by 360.
            JadPlacementParams slot = new JadPlacementParams.Builder()
                    .setPlacementId(finalPlacementId)
                    // full screen width, height at a 360:237 ratio to it
                    .setSize(ViewUtils.getScreenWidth(mContext), (ViewUtils.getScreenWidth(mContext) / 360f) * 237)
                    .setCloseHide(false)
                    .build();

            mJadFeed = new JadFeed(mContext, slot, new JadListener() {
                @Override
                public void onAdExposure() {
                    if (DEBUG) {
                        Log.e(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdExposure();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (DEBUG) {
                        Log.e(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (DEBUG) {
                        Log.e(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdDismissed();
                    }
                }

                @Override
                public void onAdLoadSuccess() {
                    if (DEBUG) {
                        Log.e(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    }
                    // Load success only reads the bid price for logging. The ad is reported to the
                    // framework only once rendering succeeds.
                    if (mJadFeed != null && mJadFeed.getJadExtra() != null) {
                        int price = mJadFeed.getJadExtra().getPrice();
                        if (DEBUG) {
                            Log.e(StringDecryptor.decode(""), StringDecryptor.decode("") + price);
                        }
                    }
                }

                @Override
                public void onAdLoadFailed(int i, String message) {
                    if (DEBUG) {
                        Log.e(StringDecryptor.decode(""), StringDecryptor.decode("") + i + StringDecryptor.decode("") + message + StringDecryptor.decode(""));
                    }
                    ErrorCode errorCode = ErrorCode.JD_LOAD_FAILED;
                    // The error code is always JD_LOAD_FAILED; the SDK's own code and message go
                    // only into the detail string.
                    fail(new TextPair(errorCode.code, errorCode.message), StringUtils.format(sourceTypeTag, StringDecryptor.decode("") + i + StringDecryptor.decode("") + message + StringDecryptor.decode("")));
                }

                @Override
                public void onAdRenderSuccess(View jadFeedAdView) {
                    if (DEBUG) {
                        Log.e(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    }
                    // Rendering is the success path: the rendered view is passed to the base
                    // loader's succeed.
                    succeed(jadFeedAdView);
                }

                @Override
                public void onAdRenderFailed(int i, String s) {
                    if (DEBUG) {
                        Log.e(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    }
                    ErrorCode errorCode = ErrorCode.JD_RENDER_FAILED;
                    fail(new TextPair(errorCode.code, errorCode.message), StringUtils.format(sourceTypeTag, StringDecryptor.decode("") + i + StringDecryptor.decode("") + s + StringDecryptor.decode("")));
                }
            });
            // Loading starts only after mJadFeed is assigned, so the listener's mJadFeed checks
            // see this feed.
            mJadFeed.loadAd();
        }
    }

    /**
     * Wraps one rendered feed view as a framework native ad. It places the view into the holder's
     * container in onPrepare and receives exposure, click and dismiss events from the loader's
     * listener. It also exposes the feed to an advertiser crawler.
     */
    public static class JDStaticNativeExpressAd extends BaseNativeAd<View> implements JadListener {

        public JadFeed mJadFeed;
        public Context mContext;
        public View mAdView;

        public JDStaticNativeExpressAd(Context context, NativeAdLoader staticNativeAdLoader, @NonNull JadFeed mJadFeed, @Nullable View view) {
            super(context, staticNativeAdLoader, view);
            this.mJadFeed = mJadFeed;
            mAdView = view;
            mContext = context;
        }

        @Override
        public void onPrepare(NativeAdHolder ViewHolder, @Nullable List<View> clickableViews) {
            if (DEBUG) {
                Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + Thread.currentThread().getName());
            }
            // Show is notified before the holder checks, so it fires even when nothing gets
            // attached.
            notifyCallShowAd();

            if (ViewHolder == null || mAdView == null || ViewHolder.container == null) {
                return;
            }

            // Hides the container's first child and removes any second one, then clears the
            // container and adds the ad view as its only child. removeFromParent detaches the view
            // first, because Android's addView throws when the child already has a parent.
            if (ViewHolder.container.getChildAt(0) != null) {
                ViewHolder.container.getChildAt(0).setVisibility(View.GONE);
            }

            if (ViewHolder.container.getChildAt(1) != null) {
                ViewHolder.container.removeViewAt(1);
            }

            if (ViewHolder.container.getVisibility() != View.VISIBLE) {
                ViewHolder.container.setVisibility(View.VISIBLE);
            }
            if (mAdView != null) {
                ViewUtils.removeFromParent(mAdView);
                ViewHolder.container.removeAllViews();
                ViewHolder.container.addView(mAdView);
            }

        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void setContentNative(@Nullable View nativeResponse) {

            if (nativeResponse != null) {
                // Falls back to GENERAL when no category was given. The text and image fields are
                // empty strings because the ad content is the prerendered view.
                final AdCategory category = mBaseAdParameter.category != null ? mBaseAdParameter.category : AdCategory.GENERAL;
                final BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
                builder.setExpressAd(false);
                builder.setNative(true);
                builder.setCategory(category);
                builder.setCallToAction(StringDecryptor.decode(""));
                builder.setTitle("");
                builder.setImageUrl("");
                builder.setIconImageUrl("");
                builder.setText("");
                builder.build();
            }
        }

        @Override
        public long getExpiredTime() {
            // 1800000 ms is 30 minutes.
            return 1800000;
        }

        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(StringDecryptor.decode(""), StringDecryptor.decode(""));
            }

            // Only drops references; the JadFeed itself is destroyed by the loader's
            // onHulkAdDestroy.
            mJadFeed = null;
            mAdView = null;
            mContext = null;
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // The supplier reads mJadFeed each time it is called, so after onDestroy it yields an
            // absent Optional rather than null.
            return new AdvertiserCrawlers.JDNativeExpressAdCrawler(() -> Optional.fromNullable(mJadFeed));
        }

        @Override
        public void onAdExposure() {
            // Reached through the loader's delegating JadListener once this ad is set as
            // jadListenerDelegate.
            notifyAdImpressed();
        }

        @Override
        public void onAdClicked() {
            notifyAdClicked();
        }

        @Override
        public void onAdDismissed() {
            notifyAdDismissed();
        }

        /**
         * The load and render callbacks stay empty because the loader's own listener handles them;
         * only exposure, click and dismiss are forwarded to this object.
         */
        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int i, String s) {

        }

        @Override
        public void onAdRenderSuccess(View jadFeedAdView) {

        }

        @Override
        public void onAdRenderFailed(int i, String s) {

        }
    }

}
