/*
 * Adapts the com.qq.e UnifiedInterstitialAD full-screen interstitial to the mediation framework's
 * BaseCustomNetWork contract. loadAd first initializes the SDK through the GDTInitializer from
 * UrlStrategyManager, then builds a nested GDTUnionStaticInterstitialAd that creates the SDK ad
 * against the currently tracked Activity and loads it. SDK callbacks arrive through two listener
 * fields and are turned into the base class's succeed, fail and notify calls. The isAdLoaded flag
 * marks a received ad as ready to show until show is called or a new load starts. Bidding and
 * advertiser lookups read the current mInterstitialAD lazily through suppliers.
 */
package org.lorvaria.mediation.gdtunion.adapter;

import app.analytics.dispatch.UrlStrategyManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.AdvertiserCrawlers;
import org.lorvaria.mediation.gdtunion.GDTInitializer;
import org.lorvaria.mediation.gdtunion.uitls.GDTHelper;

import app.util.core.StringUtils;
import app.ads.sdk.config.InitCallback;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.ActivityTracker;
import app.bidding.sort.BiddingResultCallback;
import ad.base2.InterstitialAdBase;
import ad.base2.AdLoadListener;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.style.AdStyle;
import app.display.hdr.device.StringDecryptor;

/**
 * 广点通全屏广告
 */
@SuppressLint("LongLogTag")
public class GDTUnionInterstitialFullScreenAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public static final boolean DEBUG = false;
    /**
     * The tag text is produced at class load by StringDecryptor rather than stored as a literal.
     */
    public static final String TAG = StringDecryptor.decrypt("KR9VPkMmLm0AAwgFVxwDFQ9LJhkIHlA0AScfVTk+AhhcMAMgDg==");
    public GDTUnionStaticInterstitialAd mGDTUnionStaticInterstitialAd;

    // BaseCustomNetWork使用

    @Override
    public String getSourceTag() {
        // Returns a decrypted constant on every call; getSourceParseTag below works the same way.
        return StringDecryptor.decrypt("FRI=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("FRJfIw==");
    }

    @Override
    public boolean isSupport() {
        try {
            // Availability is judged only by whether a named class can be loaded; any Throwable,
            // such as a missing class or linkage error, falls through to return false.
            if (Class.forName(StringDecryptor.decrypt("AgVUexwQRFx7DAUZFzwDFQ9LJhkIHlA0AVNEbDsEBwNcMSQPHlwnHhUDTTwMDSt9")) != null) {
                return true;
            }
        } catch (Throwable e) {
            // ignored
        }
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Sets up the initializer with the context; loadAd later calls initialize on the same
        // UrlStrategyManager entry.
        UrlStrategyManager.get(GDTInitializer.class).init(context);

    }

    @Override
    public void destroy() {
        // Stays null until a loadAd initialization succeeds, and only the most recently created
        // nested ad is reached here.
        if (null != mGDTUnionStaticInterstitialAd)
            mGDTUnionStaticInterstitialAd.destroy();

    }

    @Override
    public void loadAd(final Context context, final AdStatus interstitialRequestParameter,
                       final AdLoadListener customEventListener) {
        // Each successful initialization creates a new nested ad and overwrites the field, so
        // destroy acts on the latest one only.
        UrlStrategyManager.get(GDTInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mGDTUnionStaticInterstitialAd = new GDTUnionStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mGDTUnionStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // Initialization failure is reported as INIT_FAILED with no second argument, and
                // no SDK ad is created.
                TextPair MaskParams = new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message);
                customEventListener.onAdLoadFailed(MaskParams, null);
            }
        });

    }

    public static class GDTUnionStaticInterstitialAd extends InterstitialAdBase<UnifiedInterstitialAD> {

        /**
         * Shared by loadInteractionAd, show, the listeners and the bidding and crawler suppliers,
         * which all see whichever instance is current.
         */
        public UnifiedInterstitialAD mInterstitialAD;
        public Handler mHandler;

        public GDTUnionStaticInterstitialAd(final Context mContext, final AdStatus layer, final AdLoadListener listener) {
            super(mContext, layer, listener);
            this.mContext = mContext;
        }

        /**
         * The supplier reads the field on each call, so bidding sees the SDK ad created later and
         * gets Optional.absent() before any load.
         */
        public final GDTUnionAdBidding bidding = GDTUnionAdBidding.ofUnifiedInterstitialAD(() -> Optional.fromNullable(mInterstitialAD));
        /**
         * Set true only in onADReceive; cleared when a new load starts and as soon as show posts
         * its display.
         */
        public boolean isAdLoaded = false;

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // 获取广告主信息构建器
            return new AdvertiserCrawlers.UnifiedInterstitialADCrawler(2, () -> Optional.fromNullable(mInterstitialAD));
        }

        @Override
        public boolean isVideoType() {
            // 广告类型为 2 时为视频广告
            return mInterstitialAD != null && mInterstitialAD.getAdPatternType() == 2;
        }

        private void loadInteractionAd(final String s) {
            // The SDK ad is constructed with a live Activity, so a cleared weak reference or no
            // tracked activity ends in a NO_ACTIVITY failure instead.
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (null != activity && null != activity.get()) {
                // A previous SDK ad is closed and destroyed before a new one is built, so repeated
                // loads never keep two instances alive.
                if (null != mInterstitialAD) {
                    mInterstitialAD.close();
                    mInterstitialAD.destroy();
                    mInterstitialAD = null;
                }
                if (null == mInterstitialAD) {
                    mInterstitialAD = new UnifiedInterstitialAD(activity.get(), s, unifiedInterstitialADListener);
                }
                VideoOption option = new VideoOption.Builder().setAutoPlayMuted(mBaseAdParameter.autoPlayMuted).build();//设置视频广告的自动播放和声音播放的
                mInterstitialAD.setVideoOption(option);
                // The outcome arrives later through onADReceive or onNoAD on
                // unifiedInterstitialADListener.
                mInterstitialAD.loadFullScreenAD();
            } else {
                TextPair MaskParams = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message);
                // The error's own message doubles as the failure text.
                fail(MaskParams, MaskParams.message);
            }
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public void show() {
            // Without a created SDK ad, show does nothing and leaves isAdLoaded unchanged.
            if (null != mInterstitialAD) {
                if (null == mHandler) mHandler = new Handler(Looper.getMainLooper());
                // Display is posted to the main looper, and the activity is looked up again when
                // the Runnable runs, so the ad appears in whatever activity is tracked then; if
                // none is, it is silently skipped.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                        if (null != activity && null != activity.get()) {
                            notifyCallShowAd();
                            mInterstitialAD.showFullScreenAD(activity.get());
                        }
                    }
                });
                // Cleared right away, before the posted Runnable runs, so a second show call
                // cannot be seen as having a ready ad.
                isAdLoaded = false;
            }
        }

        @Override
        public void onHulkAdLoad() {
            // A null or empty placement id fails immediately without creating any SDK object.
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair MaskParams = new TextPair(ErrorCode.PLACEMENT_EMPTY.code, ErrorCode.PLACEMENT_EMPTY.message);
                fail(MaskParams, MaskParams.message);
                return;
            }
            // Reset before loading so a stale ready flag from an earlier ad is not reported during
            // the new request.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public InterstitialAdBase<UnifiedInterstitialAD> onHulkAdSucceed(UnifiedInterstitialAD mUnifiedInterstitialAD) {
            // Receives the same instance that onADReceive passes to succeed.
            this.mInterstitialAD = mUnifiedInterstitialAD;
            return this;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULL_SCREEN;
        }

        @Override
        public boolean onHulkAdError(TextPair MaskParams) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            // Removing pending messages stops a posted show Runnable from running after
            // destruction.
            unifiedInterstitialADListener = null;
            if (null != mInterstitialAD) {
                mInterstitialAD.close();
                mInterstitialAD.destroy();
            }
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void setContentAd(UnifiedInterstitialAD ad) {
        }

        /**
         * Passed to the SDK ad constructor in loadInteractionAd and translates each SDK event into
         * the matching base-class notification.
         */
        public UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            /* 广告展示 */
            public void onADExposure() {
                notifyAdExposure();
            }

            /* 广告关闭时的回调 */
            @Override
            public void onADClosed() {
                notifyAdDismissed();
            }

            /* 广告点击时的回调 */
            @Override
            public void onADClicked() {
                notifyAdClicked();
            }

            @Override
            /* 插屏广告加载完毕时的回调 */
            public void onADReceive() {
                // The media listener is attached only for video ads (pattern type 2), so video
                // completion is reported only for them.
                if (GDTUnionInterstitialFullScreenAd.GDTUnionStaticInterstitialAd.this.isVideoType()) {
                    mInterstitialAD.setMediaListener(mediaListener);
                }
                isAdLoaded = true;
                // The eCPM level is stored before succeed so it is already set when success
                // propagates to the framework.
                mBaseAdParameter.ecpm = mInterstitialAD.getECPMLevel();
                succeed(mInterstitialAD);
            }

            @Override
            /* 渲染成功的回调 */
            public void onRenderSuccess() {
            }

            @Override
            /* 离开应用时的回调 */
            public void onADLeftApplication() {
            }

            @Override
            /* 广告打开时的回调 */
            public void onADOpened() {
                notifyAdDisplayed();
            }

            @Override
            /* 缓存完毕的回调 */
            public void onVideoCached() {
            }

            /* 无广告 AdError 封装了具体的错误码和错误信息 */
            @Override
            public void onNoAD(AdError adError) {
                // GDTHelper maps the SDK error to the framework's code and message pair.
                TextPair MaskParams = GDTHelper.getErrorCode(adError);
                // The failure text combines sourceTypeTag with the SDK error code and message,
                // joined by decrypted separator strings.
                fail(MaskParams, StringUtils.format(sourceTypeTag, StringDecryptor.decrypt("SQ==") + adError.getErrorCode()
                        + StringDecryptor.decrypt("TQ==") + adError.getErrorMsg() + StringDecryptor.decrypt("SA==")));
            }

            @Override
            /* 渲染失败的回调 */
            public void onRenderFail() {

            }
        };

        /**
         * Only video completion is forwarded; the other video events are accepted and ignored.
         */
        public UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {

            @Override
            /* 视频初始化 */
            public void onVideoInit() {

            }

            @Override
            /* 视频加载中 */
            public void onVideoLoading() {

            }

            @Override
            /* 视频准备就绪 */
            public void onVideoReady(long l) {

            }

            @Override
            /* 视频开始播放 */
            public void onVideoStart() {

            }

            @Override
            /* 视频暂停 */
            public void onVideoPause() {

            }

            @Override
            /* 视频播放完成 */
            public void onVideoComplete() {
                // Forwards completion to the base class through doOnVideoCompletion.
                doOnVideoCompletion();
            }

            @Override
            /* 广告详情页面展示。 */
            public void onVideoPageOpen() {

            }

            @Override
            /* 广告详情页面关闭。 */
            public void onVideoPageClose() {

            }

            @Override
            /* 视频出错 */
            public void onVideoError(AdError adError) {

            }
        };
    }

}
