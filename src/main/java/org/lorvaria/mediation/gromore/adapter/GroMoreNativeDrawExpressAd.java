/*
 * Adapts GroMore Draw express ads to the app's custom ad-network framework. The outer class
 * reports its tags, checks that the SDK class can be loaded, starts GroMore initialization, and
 * hands each load request to a fresh GroMoreNativeDrawExpressAdLoader. The loader checks that the
 * GroMore config is loaded and that a placement id exists, then requests one Draw ad using the
 * currently tracked Activity. It records category and eCPM on the shared load parameters, then
 * either fails with a blocked, no-fill or unknown error or passes the ads on. Each ad is wrapped
 * in GroMoreStaticNativeDrawExpressAd, whose onPrepare sets listeners, calls render, and inserts
 * the express view into the holder only when rendering succeeds.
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
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.util.core.StringUtils;
import app.display.hdr.device.StringDecryptor;
import app.adblock.prefs.AdBlockManager;
import app.channel.AppInfo;
import ads.nativead.holder.NativeAdHolder;
import ads.nativead.holder.NativeAdBinder;
import ads.nativead.holder.NativeAdLoader;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import app.ads.core.ViewUtils;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.analytics.dispatch.params.EventParams;
import app.ads.core.style.AdStyle;
import app.ads.core.style.AdCategory;
import app.cache.tracking.report.ReportRecord;

/**
 * Turns off lint's log-tag length check for the whole class, because every tag here is produced by
 * a method call rather than a literal.
 */
@SuppressLint("LongLogTag")
public class GroMoreNativeDrawExpressAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    /**
     * Resolved once, when the class is initialized, and shared by the outer class's log calls.
     */
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Every Log call and stack-trace print in this file sits behind this flag, including the
     * debug-only bidding queries in the load callback. Because it is public, static and mutable,
     * the nested loader and ad classes see a change at once.
     */
    public static boolean DEBUG = false;

    /**
     * The returned tag is passed into every loader as sourceTypeTag, where it prefixes the detail
     * text of failure reports.
     */
    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * Runs the base initialization before starting GroMore. The loader repeats
     * GroMoreInitHelper.init later if it finds initialization has not happened yet.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        GroMoreInitHelper.init(context);
    }

    /**
     * Reports support by probing for the SDK class with reflection. Any Throwable, such as a
     * missing class or a linkage error, yields false instead of propagating.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        try {
            // Class.forName either returns a Class or throws, so reaching the null check means the
            // class was found.
            Class<?> classes = Class.forName(StringDecryptor.decrypt(""));
            if (DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt("") + classes);
            }
            return classes != null;
        } catch (Throwable t) {
            if (DEBUG) {
                Log.e(TAG, StringDecryptor.decrypt(""), t);
            }
            return false;
        }
    }

    /**
     * A new loader is built per request, so no load state is shared between requests. Its failure
     * messages carry this network's parse tag.
     */
    @Override
    public void loadAd(Context context, DimenUtils dimenUtils, NativeAdBinder loadListener) {
        GroMoreNativeDrawExpressAdLoader loader = new GroMoreNativeDrawExpressAdLoader(context, dimenUtils, loadListener, getSourceParseTag());
        loader.load();
    }

    /**
     * The network-level object holds no per-ad resources; each ad releases its SDK object in its
     * own onDestroy.
     */
    @Override
    public void destroy() {

    }

    /**
     * Implements the framework's loader hooks for GroMore Draw ads. It starts the SDK request,
     * turns SDK results into success or typed failures, and wraps each loaded GMDrawAd for
     * display.
     */
    public static class GroMoreNativeDrawExpressAdLoader extends NativeAdLoader<GMDrawAd> {
        /**
         * May be null; it is joined into the detail string of the blocked, no-fill and SDK-failure
         * reports.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeDrawExpressAdLoader(Context context, DimenUtils dimenUtils, NativeAdBinder loadListener, @Nullable String sourceTypeKey) {
            super(context, dimenUtils, loadListener);
            this.sourceTypeTag = sourceTypeKey;

        }

        @Override

        public void onHulkAdLoad() {
            // GroMore cannot serve ads before its remote config is loaded. In that case the
            // request fails at once with CONFIG_NOT_LOADED. Initialization is started only if it
            // has not been started, and this call does not wait for it, so a later request may
            // succeed.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
                // The pair's first element, the error code, doubles as the detail argument to
                // fail.
                TextPair errorPair = new TextPair(ErrorCode.CONFIG_NOT_LOADED.code, ErrorCode.CONFIG_NOT_LOADED.message);
                fail(errorPair, errorPair.first);
                return;
            }

            // A null or empty placementId fails the request with NO_PLACEMENT before the SDK is
            // contacted.
            if (TextUtils.isEmpty(this.placementId)) {
                TextPair errorPair = new TextPair(ErrorCode.NO_PLACEMENT.code, ErrorCode.NO_PLACEMENT.message);
                fail(errorPair, errorPair.first);
                return;
            }
            loadDrawAd(this.placementId);
        }

        @Override
        public boolean onHulkAdError(TextPair MaskParams) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        /**
         * Each GMDrawAd handed back by the framework becomes one wrapper that keeps this loader
         * and the loader's context.
         */
        @Override
        public BaseNativeAd<GMDrawAd> onHulkAdSucceed(GMDrawAd cacheObject) {
            return new GroMoreStaticNativeDrawExpressAd(mContext, this, cacheObject);
        }

        /**
         * EXPRESS means the SDK renders the ad view itself; the wrapper only places that view in
         * the holder.
         */
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.EXPRESS;
        }

        /**
         * 加载 GroMore Draw 模板广告
         *
         * @param unitId 广告位id
         */
        private void loadDrawAd(String unitId) {
            // GMUnifiedDrawAd needs an Activity. The weak reference itself, or its target, may be
            // gone, and both cases fail with ACTIVITY_NULL before any SDK object is created.
            WeakReference<Activity> activityRef = ActivityTracker.getInstance().getActivity();
            if (activityRef == null || activityRef.get() == null) {
                TextPair errorPair = new TextPair(ErrorCode.ACTIVITY_NULL.code, ErrorCode.ACTIVITY_NULL.message);
                fail(errorPair, errorPair.first);
                return;
            }
            // Declared final so the anonymous callback can query this same instance for bidding
            // and load info.
            final GMUnifiedDrawAd gmUnifiedDrawAd = new GMUnifiedDrawAd(activityRef.get(), unitId);
            // Requests a single ad with a 600 by 600 image size and bid notification turned on;
            // the result arrives through the callback below.
            gmUnifiedDrawAd.loadAd(new GMAdSlotDraw.Builder()
                    .setImageAdSize(600, 600).setAdCount(1).setBidNotify(true).build()
                    , new GMDrawAdLoadCallback() {

                        // Debug logging comes first and does not affect the outcome. Category,
                        // eCPM and the block check are then decided from the first ad only, while
                        // succeedList receives the whole list.
                        @Override
                        public void onAdLoadSuccess(List<GMDrawAd> ads) {
                            if (DEBUG) {
                                // Both bidding queries run only in debug builds of this flag, so
                                // normal runs never call them.
                                List<GMAdEcpmInfo> bidDraw = gmUnifiedDrawAd.getMultiBiddingEcpm();
                                if (bidDraw != null) {
                                    for (GMAdEcpmInfo mapInfo : bidDraw) {
                                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                                                + mapInfo.getAdNetworkPlatformId() +
                                                StringDecryptor.decrypt("") + mapInfo.getAdNetworkRitId() +
                                                StringDecryptor.decrypt("") + mapInfo.getReqBiddingType() +
                                                StringDecryptor.decrypt("") + mapInfo.getPreEcpm() +
                                                StringDecryptor.decrypt("") + mapInfo.getLevelTag() +
                                                StringDecryptor.decrypt("") + mapInfo.getErrorMsg() +
                                                StringDecryptor.decrypt("") + mapInfo.getRequestId() +
                                                StringDecryptor.decrypt("") + mapInfo.getAdNetworkPlatformName() +
                                                StringDecryptor.decrypt("") + mapInfo.getCustomAdNetworkPlatformName());
                                    }
                                }
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());
                                if (ads != null && !ads.isEmpty()) {
                                    for (GMDrawAd ad : ads) {
                                        GMAdEcpmInfo bestBid = ad.getShowEcpm();
                                        if (bestBid != null) {
                                            Log.e(StringDecryptor.decrypt(""), "   ");
                                            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + bestBid.getAdNetworkPlatformName() +
                                                    StringDecryptor.decrypt("") + bestBid.getAdNetworkRitId() +
                                                    StringDecryptor.decrypt("") + bestBid.getAdnName() +
                                                    StringDecryptor.decrypt("") + bestBid.getPreEcpm());
                                        }
                                    }
                                } else {
                                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                }
                            }
                            // A null or empty list is treated as no fill and reported with NO_FILL
                            // plus the source tag.
                            if (ads != null && ads.size() > 0) {
                                // image mode 5 is treated as a video ad
                                AdCategory category = (ads.get(0).getAdImageMode() == 5) ?
                                        AdCategory.VIDEO : AdCategory.DEFAULT;
                                // Without load parameters the category and eCPM go unrecorded, but
                                // the block check and success path still run.
                                if (mLoadAdBase != null) {
                                    mLoadAdBase.category = category;
                                    GMAdEcpmInfo bestBid = ads.get(0).getShowEcpm();
                                    if (bestBid != null) {
                                        // The SDK gives eCPM as text. Text that does not parse
                                        // yields 0, and a parsed value is truncated, so "123.9"
                                        // becomes 123. When bestBid is null, ecpm keeps its
                                        // earlier value.
                                        Double preEcpm = StringsKt.toDoubleOrNull(bestBid.getPreEcpm());
                                        mLoadAdBase.ecpm = preEcpm == null ? 0 : preEcpm.intValue();
                                    }
                                }
                                // Resolves the ad network that actually won; orNull lets the
                                // result be null, and the checks below receive it as is.
                                String originSourceTag = GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                                // The ad is rejected if either the strategy verifier intercepts it
                                // or the block manager reports it. Because of short-circuiting,
                                // the report call is skipped whenever the verifier already
                                // intercepts.
                                if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(originSourceTag)
                                        || AdBlockManager.getInstance(AppInfo.getContext()).report(originSourceTag, StringDecryptor.decrypt(""))) {

                                    // The failure carries AD_BLOCKED's code with AD_BLOCKED_INFO's
                                    // message, and the detail string is prefixed with
                                    // sourceTypeTag.
                                    TextPair errorPair = new TextPair(ErrorCode.AD_BLOCKED.code, ErrorCode.AD_BLOCKED_INFO.message);
                                    fail(errorPair, StringUtils.join(sourceTypeTag, StringDecryptor.decrypt("") + errorPair.first + StringDecryptor.decrypt("") + errorPair.second
                                            + StringDecryptor.decrypt("")));
                                } else {
                                    // Only this path delivers ads to the framework; every other
                                    // branch ends in fail.
                                    succeedList(ads);
                                }
                            } else {
                                TextPair errorPair = new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message);
                                fail(errorPair, StringUtils.join(sourceTypeTag, StringDecryptor.decrypt("") + errorPair.first + StringDecryptor.decrypt("") + errorPair.second
                                        + StringDecryptor.decrypt("")));
                            }
                        }

                        @Override
                        public void onAdLoadFail(AdError adError) {
                            if (DEBUG) {
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adError.code + StringDecryptor.decrypt("") + adError.message);
                                if (gmUnifiedDrawAd != null) {
                                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());
                                }
                            }
                            // A null error becomes UNKNOWN with an empty detail string. Otherwise
                            // UNKNOWN is reported with the SDK's code and message added as extra
                            // pair fields and joined into the detail string.
                            if (adError == null) {
                                fail(new TextPair(ErrorCode.UNKNOWN.code, ErrorCode.UNKNOWN.message), "");
                            } else {
                                TextPair errorPair = new TextPair(ErrorCode.UNKNOWN.code, ErrorCode.UNKNOWN.message, StringDecryptor.decrypt("") + adError.code, adError.message);
                                fail(errorPair, StringUtils.join(sourceTypeTag, StringDecryptor.decrypt("") + adError.code + StringDecryptor.decrypt("") + adError.message + StringDecryptor.decrypt("")));
                            }
                        }
                    });

        }
    }

    /**
     * Wraps one loaded GMDrawAd for display. It maps its fields into the framework's builder,
     * renders the express view into a holder, forwards show, click and dislike events, and exposes
     * eCPM data through IGroMoreAdInfo.
     */
    public static class GroMoreStaticNativeDrawExpressAd extends BaseNativeAd<GMDrawAd> implements IGroMoreAdInfo {
        /**
         * Used to inflate the item layout and to size the view; it is cleared in onDestroy.
         */
        public Context mContext;
        /**
         * Set to null in onDestroy, after which getShowEcpm and getPlacementId return null and
         * onPrepare does nothing after its first notification.
         */
        public GMDrawAd gmDrawAd;

        public GroMoreStaticNativeDrawExpressAd(Context context, NativeAdLoader loader, @Nullable GMDrawAd unifiedNativeAd) {
            super(context, loader, unifiedNativeAd);
            gmDrawAd = unifiedNativeAd;
            mContext = context;
        }

        /**
         * 设置广告数据加载成功的对象
         */
        @Override
        public void setContentNative(@Nullable GMDrawAd unifiedNativeAd) {
            // A null ad leaves the builder untouched, so no content is set.
            if (unifiedNativeAd != null) {
                // The category was stored by the loader as VIDEO or DEFAULT; DEFAULT covers the
                // case where it was never set.
                AdCategory adCategory = mBaseAdParameter.category;
                if (adCategory == null) {
                    adCategory = AdCategory.DEFAULT;
                }
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.setExpressAd(false);
                builder.setNative(true);
                builder.setCategory(adCategory);
                // interaction type 4 selects the download action text
                builder.setCallToAction(StringDecryptor.decrypt(unifiedNativeAd.getInteractionType() == 4 ? "" : ""));
                builder.setIconImageUrl(unifiedNativeAd.getIconUrl());
                builder.setImageUrl(unifiedNativeAd.getImageUrl());
                builder.setTitle(unifiedNativeAd.getTitle());
                builder.setText(unifiedNativeAd.getDescription());
                builder.build();
            }
        }

        /**
         * Loaded ads expire 1,800,000 ms, that is 30 minutes, after loading.
         */
        @Override
        public long getExpiredTime() {
            return 1800000L;
        }

        /**
         * Dislike handling is wired through the SDK callback set in onPrepare instead of this
         * method.
         */
        @Override
        public void showDislikeDialog() {
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public ReportRecord getResolveAdData() {
            return mResolveAdData;
        }

        /**
         * Returns null when no ad was given or after onDestroy; otherwise it returns the SDK's
         * eCPM info for the shown ad.
         */
        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (gmDrawAd != null) {
                return gmDrawAd.getShowEcpm();
            }
            return null;
        }

        /**
         * The show call is notified before any check, so it is counted even when nothing gets
         * rendered. An ad that is not ready dispatches an analytics event with load time and eCPM
         * and stops there. Otherwise the container is reset, the dislike, interaction and video
         * listeners are attached, and render is called last.
         */
        @Override
        public void onPrepare(NativeAdHolder viewHolder, @Nullable List<View> clickViewList) {
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Thread.currentThread().getName());
            }

            notifyCallShowAd();
            if (gmDrawAd == null) {
                return;
            }
            // This branch returns without rendering; the event carries the load duration cast to
            // int and the eCPM as a string.
            if (!gmDrawAd.isReady()) {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                EventParams buidler = new EventParams();
                buidler.withSource(StringDecryptor.decrypt(""));
                buidler.withLabel(StringDecryptor.decrypt(""));
                buidler.withDuration((int) mBaseAdParameter.loadTime);
                buidler.withExtra(String.valueOf(mBaseAdParameter.ecpm));
                buidler.withCategory(StringDecryptor.decrypt(""));
                buidler.build().dispatch();
                return;
            }
            // With no holder or container, nothing is cleared, no listeners are set and render is
            // never called.
            if (viewHolder != null && viewHolder.container != null) {
                // Clears any previous ad content so only this ad's view remains after rendering.
                viewHolder.container.removeAllViews();
                if (viewHolder.container.getVisibility() != View.VISIBLE) {
                    viewHolder.container.setVisibility(View.VISIBLE);
                }
                // A dislike callback is set only when the ad offers dislike and a live Activity
                // exists; otherwise the ad shows without one.
                if (gmDrawAd.hasDislike()) {
                    WeakReference<Activity> activityRef = ActivityTracker.getInstance().getActivity();
                    if (activityRef != null && activityRef.get() != null) {
                        gmDrawAd.setDislikeCallback(activityRef.get(), new GMDislikeCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value) {
                                if (DEBUG) {
                                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + value);
                                }
                                // Passes the chosen option's position and text to the base class's
                                // dislike handling.
                                dislikeSelected(position, value);
                            }

                            @Override
                            public void onCancel() {
                                if (DEBUG) {
                                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                }
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                }
                // Set before render so that the render and show callbacks below are in place when
                // the SDK fires them.
                gmDrawAd.setDrawAdListener(new GMDrawExpressAdListener() {
                    @Override
                    public void onAdShow() {
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                        // Refreshes the load parameters from this ad before the impression is
                        // notified, so they are already updated by the time notifyAdImpressed
                        // runs.
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawExpressAd.this);
                        notifyAdImpressed();
                    }

                    @Override
                    public void onAdClick() {
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                        notifyAdClicked();
                    }

                    // Inflates the item layout into the container, then centers the express view
                    // inside its inner ViewGroup. If the reported size equals MATCH_PARENT by
                    // WRAP_CONTENT (-1, -2), the view fills the width. Otherwise it gets three
                    // quarters of the screen width in integer math, so 1080 px gives 810 and 1081
                    // px also gives 810.
                    @Override
                    public void onRenderSuccess(float width, float height) {
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                        try {
                            // Inflated without attaching so the layout params come from the
                            // container, then added explicitly on the next line.
                            View adView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_native_express, viewHolder.container, false);
                            viewHolder.container.addView(adView);
                            ViewGroup splashContainer = adView.findViewById(R.id.iv_listitem_express);
                            if (splashContainer != null) {
                                int rendWidth;
                                View expressDrawView = gmDrawAd.getExpressView();
                                if (width == -1 && height == -2) {
                                    rendWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                                } else {
                                    rendWidth = ViewUtils.getScreenWidth(mContext) * 3 / 4;
                                }
                                if (expressDrawView != null) {
                                    // A View can have only one parent, and addView throws if the
                                    // express view is still attached elsewhere, for example from
                                    // an earlier prepare.
                                    ViewUtils.removeFromParent(expressDrawView);
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rendWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.gravity = Gravity.CENTER;
                                    splashContainer.removeAllViews();
                                    splashContainer.addView(expressDrawView, layoutParams);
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
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + msg);
                        }
                        // A render failure is reported through the two-argument notifyAdImpressed
                        // with the SDK's failure code.
                        notifyAdImpressed(code, StringDecryptor.decrypt(""));
                    }
                });

                // Video events only produce debug logs; they change no state.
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
                    public void onVideoError(AdError adError) {
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                    }

                    @Override
                    public void onProgressUpdate(long l, long l1) {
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
                });
                // Rendering is asynchronous with respect to this method, and the result arrives
                // through onRenderSuccess or onRenderFail set above.
                gmDrawAd.render();
            }

        }

        /**
         * Destroys the SDK ad and drops both references. A second call finds gmDrawAd null and
         * skips the SDK destroy.
         */
        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            if (gmDrawAd != null) {
                gmDrawAd.destroy();
                gmDrawAd = null;
            }
            mContext = null;
        }

        /**
         * Returns the winning network's own rit id from the shown eCPM, not the GroMore unit id
         * used for loading. The result is null when the ad is gone or has no eCPM info.
         */
        @Override
        public String getPlacementId() {
            if (gmDrawAd != null) {
                GMAdEcpmInfo adEcpm = gmDrawAd.getShowEcpm();
                if (adEcpm != null) {
                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adEcpm.getAdNetworkRitId());
                    }
                    return adEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }
    }
}
