/*
 * Adapts the mediation SDK's unified native ads to the app's custom-network framework by
 * requesting template ("express") ads and rendering them into a supplied holder container. The
 * outer class answers capability and tag queries, and each loadAd call builds a fresh loader. That
 * loader checks SDK config and placement, requests three ads bound to the current activity, then
 * either fails the request or hands the list on. Each loaded ad is wrapped in
 * GroMoreStaticNativeExpressAd, which on prepare registers dislike, show/click/render and video
 * listeners before calling render, swaps the rendered express view into the container, and
 * releases the SDK ad on destroy. All logging is gated by the static DEBUG flag.
 */
package org.lorvaria.mediation.gromore.adapter;

import kotlin.text.StringsKt;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.util.core.StringUtils;
import app.adblock.prefs.AdBlockManager;
import app.analytics.dispatch.params.EventParams;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdLoader;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.ViewUtils;
import app.cache.tracking.report.ReportRecord;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

/**
 * 说明：GroMore - NativeExpress 广告
 */

@SuppressLint("LongLogTag")
public class GroMoreNativeExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    /**
     * Log tag for debug output, resolved once when the class is initialized.
     */
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Public mutable switch checked before every log call in this file, nested classes included;
     * when false nothing is logged and the extra load-info and bidding queries in the load
     * callbacks are skipped.
     */
    public static boolean DEBUG = false;

    /**
     * This value is passed into each loader as sourceTypeTag and ends up prefixed to failure
     * descriptions.
     */
    @Override
    public String getSourceParseTag() {
        if (DEBUG) Log.d(TAG, StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) Log.d(TAG, StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    /**
     * Base initialization runs before the SDK is started through GroMoreInitHelper; onHulkAdLoad
     * retries the same init if config is still missing at request time.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) Log.d(TAG, StringDecryptor.decrypt(""));
        GroMoreInitHelper.init(context);
    }

    /**
     * Probes for an SDK class by reflection; any Throwable, such as a missing class or a linkage
     * error, yields false so the network is reported unsupported instead of crashing.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) Log.d(TAG, StringDecryptor.decrypt(""));
        Class<?> clz = null;
        try {
            clz = Class.forName(StringDecryptor.decrypt(""));
            if (DEBUG) Log.d(TAG, StringDecryptor.decrypt("") + clz);
        } catch (Throwable t) {
            if (DEBUG) Log.e(TAG, StringDecryptor.decrypt(""), t);
            return false;
        }
        return clz != null;
    }

    /**
     * A new loader per call keeps mTTAdNative and slot settings per request, so concurrent loads
     * do not share them.
     */
    @Override
    public void loadAd(Context context, DimenUtils customs, NativeAdBinder listener) {

        GroMoreNativeExpressAdLoader gdtCustomLoader = new GroMoreNativeExpressAdLoader(context, customs, listener, getSourceParseTag());
        gdtCustomLoader.load();
    }

    @Override
    public void destroy() {

    }

    /**
     * Runs one request: onHulkAdLoad validates config and placement, then starts loadNativeAd; the
     * SDK callbacks finish the request through fail or succeedList, and onHulkAdSucceed turns an
     * ad into its display wrapper.
     */
    public static class GroMoreNativeExpressAdLoader extends NativeAdLoader<GMNativeAd> {

        /**
         * Assigned in loadNativeAd and kept so the load callbacks can read multi-bidding eCPM and
         * load info from the same request object.
         */
        public GMUnifiedNativeAd mTTAdNative;
        /**
         * Prefix joined with StringUtils.join into the failure descriptions built in the load
         * callbacks; it may be null.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeExpressAdLoader(Context context, DimenUtils customs, NativeAdBinder listener, @Nullable String sourceTypeTag) {
            super(context, customs, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * The SDK ad object is created against the current foreground Activity, which
         * ActivityTracker holds weakly; if none is tracked or it has been collected, the request
         * fails with NO_ACTIVITY before anything is sent.
         */
        private void loadNativeAd(String codeId) {

            WeakReference<Activity> tmpCurrent = ActivityTracker.getCurrent().getActivity();
            if (tmpCurrent == null || tmpCurrent.get() == null) {

                TextPair info = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message);
                fail(info, info.first);
                return;
            }
            mTTAdNative = new GMUnifiedNativeAd(tmpCurrent.get(), codeId);

            // The logo overlay is 40dp wide and 13dp tall and pinned to the top-right corner; only
            // the per-network option that takes setNativeAdLogoParams receives these params.
            int top = ViewUtils.dpToPx(tmpCurrent.get().getApplicationContext(), (float) 13);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewUtils.dpToPx(tmpCurrent.get().getApplicationContext(), (float) 40),
                    top,
                    Gravity.RIGHT | Gravity.TOP);
            // The requested image width is three quarters of the screen width (1080 px gives 810
            // px), matching the width used later when the express view is attached.
            GMAdSlotNative.Builder adSlotBuilder = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption()
                            .setNativeAdLogoParams(layoutParams)
                            .build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setAdStyleType(1) //必传参数，表示请求的模板广告还是原生广告
                    .setImageAdSize(ViewUtils.getScreenWidth(mContext) * 3 / 4, 0) //根据广告平台规则，传0表示高度自适应
                    .setAdCount(3); //请求广告数量为3条

            GMAdSlotNative adSlot;
            // Download type is 1 when the block manager has the given key enabled and 0 otherwise;
            // the rest of the slot is identical in both branches.
            if (AdBlockManager.getInstance(mContext).isEnabled(StringDecryptor.decrypt(""))) {
                adSlot = adSlotBuilder.setDownloadType(1).build();
            } else {
                adSlot = adSlotBuilder.setDownloadType(0).build();
            }

            mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {

                    // Diagnostics only: dumps bidding results, load info and each ad's shown eCPM
                    // without changing any state.
                    if (DEBUG) {
                        List<GMAdEcpmInfo> list = mTTAdNative.getMultiBiddingEcpm();
                        if (list != null) {
                            for (GMAdEcpmInfo ecpmInfo : list) {
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ecpmInfo.getAdNetworkPlatformId()
                                        + StringDecryptor.decrypt("") + ecpmInfo.getAdNetworkRitId()
                                        + StringDecryptor.decrypt("") + ecpmInfo.getReqBiddingType()
                                        + StringDecryptor.decrypt("") + ecpmInfo.getPreEcpm()
                                        + StringDecryptor.decrypt("") + ecpmInfo.getLevelTag()
                                        + StringDecryptor.decrypt("") + ecpmInfo.getErrorMsg());
                            }
                        }
                        if (mTTAdNative != null) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mTTAdNative.getAdLoadInfoList().toString());
                        }

                        if (ads == null || ads.isEmpty()) {
                            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        } else {
                            for (GMNativeAd ad : ads) {
                                GMAdEcpmInfo ecpmInfo = ad.getShowEcpm();
                                if (ecpmInfo != null) {
                                    Log.e(StringDecryptor.decrypt(""), "   ");
                                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ecpmInfo.getAdNetworkPlatformName()
                                            + StringDecryptor.decrypt("") + ecpmInfo.getAdNetworkRitId()
                                            + StringDecryptor.decrypt("") + ecpmInfo.getPreEcpm());
                                }
                            }
                        }
                    }

                    // Only the first ad decides the request's category, eCPM and interception, yet
                    // the whole list is passed on when accepted.
                    if (ads != null && ads.size() > 0) {
                        // 5 is the SDK's video image mode
                        AdCategory category = ads.get(0).getAdImageMode() == 5 ? AdCategory.VIDEO : AdCategory.IMAGE;
                        if (mLoadAdBase != null) {
                            mLoadAdBase.category = category;
                        }
                        if (mLoadAdBase != null) {
                            GMAdEcpmInfo showEcpm = ads.get(0).getShowEcpm();
                            if (showEcpm != null) {
                                // Non-numeric eCPM strings become 0 and decimals are truncated, so
                                // "12.7" stores 12; when showEcpm is null the existing ecpm value
                                // is left as it was.
                                Double preEcpm = StringsKt.toDoubleOrNull(showEcpm.getPreEcpm());
                                mLoadAdBase.ecpm = preEcpm == null ? 0 : preEcpm.intValue();
                            }
                        }

                        // The source resolved from the first ad goes through two gates. If either
                        // the strategy verifier intercepts it or the block manager's report
                        // returns true, the whole batch is rejected with an intercept failure
                        // instead of being delivered.
                        String hulkSource = GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource)
                                || AdBlockManager.getInstance(AppInfo.getContext())
                                .report(hulkSource, StringDecryptor.decrypt(""))) {
                            // 开启广告分源验证并拦截当前广告或者开启黑名单屏蔽了当前广告
                            TextPair textPair = new TextPair(ErrorCode.Intercept.code, ErrorCode.Blocked.message);
                            fail(textPair, StringUtils.join(sourceTypeTag, StringDecryptor.decrypt("") + textPair.first
                                    + StringDecryptor.decrypt("") + textPair.second + StringDecryptor.decrypt("")));
                        } else {
                            succeedList(ads);
                        }
                    } else {
                        // A null or empty list counts as no fill and fails with NO_RESULT.
                        TextPair pair = new TextPair(ErrorCode.NO_RESULT.code, ErrorCode.NO_RESULT.message);
                        fail(pair, StringUtils.join(sourceTypeTag, StringDecryptor.decrypt("") + pair.first
                                + StringDecryptor.decrypt("") + pair.second + StringDecryptor.decrypt("")));
                    }
                }

                @Override
                public void onAdLoadedFail(AdError error) {
                    if (DEBUG) {
                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.code + StringDecryptor.decrypt("") + error.message);
                        if (mTTAdNative != null) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                    }
                    // A null error still fails the request, with an empty description; otherwise
                    // the SDK code and message travel both as the pair's extra fields and inside
                    // the joined description.
                    if (error == null) {
                        fail(new TextPair(ErrorCode.NULL_ERROR.code, ErrorCode.NULL_ERROR.message), "");
                    } else {
                        TextPair pair = new TextPair(ErrorCode.NULL_ERROR.code, ErrorCode.NULL_ERROR.message,
                                StringDecryptor.decrypt("") + error.code, error.message);
                        fail(pair, StringUtils.join(sourceTypeTag, StringDecryptor.decrypt("") + error.code
                                + StringDecryptor.decrypt("") + error.message + StringDecryptor.decrypt("")));
                    }
                }
            });
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {


            // If SDK config has not loaded, init is started only when it has not already been
            // started, and this request fails with CONFIG_NOT_LOADED either way; a later request
            // can succeed once config arrives.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                TextPair pair = new TextPair(ErrorCode.CONFIG_NOT_LOADED.code, ErrorCode.CONFIG_NOT_LOADED.message);
                fail(pair, pair.first);
                return;
            }

            // placementId comes from the base loader; a null or empty value fails with
            // EMPTY_PLACEMENT before any SDK call is made.
            if (TextUtils.isEmpty(placementId)) {
                TextPair pair = new TextPair(ErrorCode.EMPTY_PLACEMENT.code, ErrorCode.EMPTY_PLACEMENT.message);
                fail(pair, pair.first);
                return;
            }
            loadNativeAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        /**
         * Each SDK ad becomes a wrapper bound to this loader and its context.
         */
        @Override
        public BaseNativeAd<GMNativeAd> onHulkAdSucceed(GMNativeAd ad) {
            return new GroMoreStaticNativeExpressAd(mContext, this, ad);
        }
    }

    /**
     * Display wrapper for one loaded ad: setContentNative copies its assets into the base builder,
     * onPrepare renders it into a holder, and the IGroMoreAdInfo methods expose the eCPM and
     * network placement of the shown ad.
     */
    public static class GroMoreStaticNativeExpressAd extends BaseNativeAd<GMNativeAd> implements IGroMoreAdInfo {

        /**
         * Cleared by onDestroy, after which getShowEcpm and getPlacementId return null.
         */
        public GMNativeAd mNativeAd;
        public Context mContext;

        public GroMoreStaticNativeExpressAd(Context context, NativeAdLoader loader, @Nullable GMNativeAd nativeAd) {
            super(context, loader, nativeAd);
            this.mNativeAd = nativeAd;
            this.mContext = context;
        }

        /**
         * A null ad leaves the content unset; category falls back to IMAGE when the loader did not
         * set one, and the content is flagged as native, not express.
         */
        @Override
        public void setContentNative(@Nullable GMNativeAd staticNativeAd) {
            if (null == staticNativeAd) {
                return;
            }
            AdCategory videoImage = mBaseAdParameter.category != null ? mBaseAdParameter.category : AdCategory.IMAGE;
            BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
            builder.setExpressAd(false);
            builder.setNative(true);
            builder.setCategory(videoImage);
            // Picks one of two call-to-action strings depending on whether the interaction type
            // equals 4.
            builder.setCallToAction(StringDecryptor.decrypt(staticNativeAd.getInteractionType() == 4 ? "" : ""));
            builder.setIconImageUrl(staticNativeAd.getIconUrl());
            builder.setImageUrl(staticNativeAd.getImageUrl());
            builder.setTitle(staticNativeAd.getTitle());
            builder.setText(staticNativeAd.getDescription());
            builder.build();
        }

        /**
         * notifyCallShowAd fires before any check, so it is sent even when the ad is missing or
         * not ready, or when the holder has no container.
         */
        @Override
        public void onPrepare(NativeAdHolder NativeAdHolder, @Nullable List<View> currentClickViews) {
            if (DEBUG)
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Thread.currentThread().getName());
            notifyCallShowAd();

            if (this.mNativeAd == null) {

                return;
            }
            // An ad that is not ready dispatches an analytics event carrying load time and ad id,
            // then returns without rendering or registering listeners.
            if (!mNativeAd.isReady()) {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                EventParams params = new EventParams();
                params.withCategory(StringDecryptor.decrypt(""));
                params.withSource(StringDecryptor.decrypt(""));
                params.withDuration((int) mBaseAdParameter.loadTime);
                params.withLabel(mBaseAdParameter.adId);
                params.withExtra(StringDecryptor.decrypt(""));
                params.build().dispatch();
                return;
            }

            if (null == NativeAdHolder || null == mNativeAd) {
                return;
            }

            // Prepares the container by hiding its first child, removing its second and making it
            // visible; without a container there is nowhere to render, so nothing is registered.
            if (NativeAdHolder.container != null) {
                if (NativeAdHolder.container.getChildAt(0) != null) {
                    NativeAdHolder.container.getChildAt(0).setVisibility(View.GONE);
                }
                if (NativeAdHolder.container.getChildAt(1) != null) {
                    NativeAdHolder.container.removeViewAt(1);
                }
                if (NativeAdHolder.container.getVisibility() != View.VISIBLE) {
                    NativeAdHolder.container.setVisibility(View.VISIBLE);
                }
            } else {
                return;
            }

            // A dislike callback is attached only when the ad supports it and a current Activity
            // exists; a selection is forwarded to dislikeSelected with its position and value.
            if (mNativeAd.hasDislike()) {
                WeakReference<Activity> tmpCurrent = ActivityTracker.getCurrent().getActivity();
                if (tmpCurrent != null && tmpCurrent.get() != null) {
                    mNativeAd.setDislikeCallback(tmpCurrent.get(), new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(value)));
                            dislikeSelected(position, value);
                        }

                        @Override
                        public void onCancel() {
                            if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            }

            // All listeners are registered before render() at the end, so the render and show
            // callbacks it triggers reach them.
            mNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    // mBaseAdParameter is updated from this wrapper before the impression is
                    // notified, so the impression carries the refreshed parameters.
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
//                  曝光回传代码
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeExpressAd.this);

                    notifyAdImpressed();
                }

                @Override
                public void onAdClick() {
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    notifyAdClicked();
                }

                @Override
                public void onRenderSuccess(float width, float height) {

                    // Replaces the container's content with a freshly inflated layout, then
                    // centres the express view in its express slot; any exception during inflation
                    // or attachment is caught and only logged when DEBUG is set.
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    try {
                        View convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_native_express, NativeAdHolder.container, false);
                        NativeAdHolder.container.removeAllViews();
                        NativeAdHolder.container.addView(convertView);

                        ViewGroup expressContainer = convertView.findViewById(R.id.iv_listitem_express);
                        if (expressContainer != null) {
                            View expressView = mNativeAd.getExpressView();
                            int mExpressAdWidth;
                            // a size of (-1, -2) means the express view fills the width
                            if (width == -1 && height == -2) {
                                mExpressAdWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                            } else {
                                // Otherwise the width is three quarters of the screen (1080 px
                                // gives 810 px) and the height wraps content.
                                mExpressAdWidth = ViewUtils.getScreenWidth(mContext) * 3 / 4;
                            }
                            if (expressView != null) {
                                // A View may have only one parent and addView throws if it already
                                // has one, so the express view is detached from any earlier parent
                                // first.
                                ViewUtils.removeFromParent(expressView);
                                FrameLayout.LayoutParams expressViewLp = new FrameLayout.LayoutParams(mExpressAdWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                expressViewLp.gravity = Gravity.CENTER;
                                expressContainer.removeAllViews();
                                expressContainer.addView(expressView, expressViewLp);
                            }
                        }
                    } catch (Exception e) {
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString());
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Render failure is reported through notifyAdImpressed with the SDK code
                    // instead of a separate failure callback.
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + msg);
                    notifyAdImpressed(code, StringDecryptor.decrypt(""));
                }
            });

            //设置广告视频生命周期回调
            mNativeAd.setVideoListener(new GMVideoListener() {
                // The video callbacks only log when DEBUG is set and change no ad state.
                @Override
                public void onVideoStart() {
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }

                @Override
                public void onVideoPause() {
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }

                @Override
                public void onVideoResume() {
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }

                @Override
                public void onVideoCompleted() {
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            });

            mNativeAd.render();
        }

        @Override
        public void onDestroy() {
            // Destroys the SDK ad and drops the references; a second call is harmless because of
            // the null check.
            if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            mContext = null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            // Delegates to the base class's destroyed flag.
            return isDestroyed();
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            // Returns the eCPM info of the shown ad, or null once the ad has been destroyed.
            if (mNativeAd != null) {
                return mNativeAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public ReportRecord getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public String getPlacementId() {
            // Returns the network-level placement id of the ad actually shown, not the mediation
            // placementId used to load it; it is null after destroy or when no eCPM info exists.
            if (mNativeAd != null) {
                GMAdEcpmInfo showEcpm = mNativeAd.getShowEcpm();
                if (showEcpm != null) {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + showEcpm.getAdNetworkRitId());
                    }
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public long getExpiredTime() {
            // Expiry window of 1,800,000 ms, which is 30 minutes.
            return 1800000L;
        }
    }
}
