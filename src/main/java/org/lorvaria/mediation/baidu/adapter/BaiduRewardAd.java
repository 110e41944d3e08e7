/*
 * Adapts the Baidu rewarded-video SDK to the mediation base classes. The outer network object
 * checks that the SDK is present and runs the shared Baidu initializer. Once that initializer
 * succeeds, it creates a BaiduStaticRewardAd, which performs the actual load. The inner ad builds
 * a RewardVideoAd, and its listener turns SDK callbacks into the base class's succeed, fail and
 * notify calls. The isAdLoad flag ties loading to showing: it is set when the video download
 * succeeds and cleared when a load restarts or the ad is shown. Bidding and advertiser lookups
 * read the current RewardVideoAd through suppliers, so they see whichever instance is stored when
 * they run.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ads.config.TypeInfo;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.bidding.sort.BiddingResultCallback;
import app.util.core.StringUtils;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import ad.event.AdStatus;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.style.AdStyle;
import app.display.hdr.device.StringDecryptor;

/**
 * A mediation between Hulk Ads SDK and Baidu Rewarded Video SDK.
 */
@SuppressLint("LongLogTag")
public class BaiduRewardAd extends BaseCustomNetWork<AdStatus, AdStateCallback> {
    public static final String TAG = StringDecryptor.decrypt("KR9VPkMjC1AxGDMPTjQfBStd");
    public static final boolean DEBUG = false;

    /**
     * Holds the ad created by the latest successful initialization. Each loadAd replaces it, and
     * destroy acts only on this instance.
     */
    public BaiduStaticRewardAd mBaiduStaticRewardAd;

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("Aw5L");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("Aw4=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // This only starts the shared initializer; loadAd still waits for its callback before
        // building an ad.
        UrlStrategyManager.Entry initializer = UrlStrategyManager.get(BaiduInitializer.class);
        initializer.init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Returns true only when the named SDK class can be loaded. Any Throwable, including a
            // missing class, falls through to false.
            Class<?> clazz = Class.forName(StringDecryptor.decrypt("AgVUew8AA10gQwwFWzQJEkRKMQZPC0k8QzMPTjQfBTxQMQgOK10="));
            if (clazz != null) {
                return true;
            }
        } catch (Throwable e) {
            // SDK class is not available
        }
        return false;
    }

    @Override
    public void destroy() {
        if (null != mBaiduStaticRewardAd) {
            mBaiduStaticRewardAd.destroy();
        }
    }

    @Override
    public void loadAd(
            final Context context,
            final AdStatus rewardRequestParameter,
            final AdStateCallback customEventListener) {
        UrlStrategyManager.Entry initializer = UrlStrategyManager.get(BaiduInitializer.class);
        // Loading is deferred until the initializer reports success, so no RewardVideoAd exists
        // before the SDK is ready. On failure the listener gets INIT_FAILED and a null ad.
        initializer.initialize(
                context,
                new InitCallback.Callback2() {
                    @Override
                    public void onSuccess() {
                        mBaiduStaticRewardAd = new BaiduStaticRewardAd(context, rewardRequestParameter, customEventListener);
                        mBaiduStaticRewardAd.load();
                    }

                    @Override
                    public void onFailure() {
                        customEventListener.onAdFailed(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
                    }
                });
    }

    public static class BaiduStaticRewardAd extends AbstractAd<RewardVideoAd> {

        public RewardVideoAd mRewardVideoAd;
        public boolean isAdLoad = false;
        public final AdStatus requestParameter;
        /**
         * The supplier reads mRewardVideoAd at call time, so the eCPM follows the ad from the
         * latest load. It is absent before any load has run.
         */
        public final BaiduAdBidding bidding = BaiduAdBidding.ofRewardVideoAd(() -> Optional.fromNullable(mRewardVideoAd));

        public BaiduStaticRewardAd(Context context, AdStatus nativekey, AdStateCallback mBaseCallback) {
            super(context, nativekey, mBaseCallback);
            this.mContext = context;
            this.requestParameter = nativekey;
        }

        private void loadRewardAd(final String placementId) {
            // A null mAdSize fails the load with AD_SIZE_EMPTY before any SDK object is created.
            if (mAdSize == null) {
                TextPair error = new TextPair(ErrorCode.AD_SIZE_EMPTY.code, ErrorCode.AD_SIZE_EMPTY.message);
                fail(error, error.message);
                return;
            }
            mRewardVideoAd = new RewardVideoAd(mContext, placementId, rewardVideoAdListener, false);
            mRewardVideoAd.load();
        }

        public RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onVideoDownloadSuccess() {
                // Success is reported on video download rather than onAdLoaded, so show only works
                // once the video is available. When bidding has no eCPM, or(0) records 0 on the
                // request.
                isAdLoad = true;
                if (null != requestParameter) {
                    requestParameter.ecpm = bidding.eCPM().or(0);
                }
                succeed(mRewardVideoAd);
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onAdShow() {
                notifyAdDisplayed();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdSkip(float v) {

            }

            @Override
            public void onRewardVerify(boolean b) {
                // The reward is reported whatever the verification flag b says.
                notifyRewarded(new TypeInfo());
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void playCompletion() {
                doOnVideoCompletion();
            }

            @Override
            public void onAdClose(float v) {
                notifyAdDismissed();
            }

            @Override
            public void onAdFailed(String s) {
                // The error code is always SDK_ERROR, while the SDK's message text is formatted
                // with sourceTypeTag into the failure detail.
                fail(new TextPair(ErrorCode.SDK_ERROR.code, ErrorCode.SDK_ERROR.message), StringUtils.format(sourceTypeTag, s));
            }
        };

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public boolean onHulkAdError(TextPair AdError) {
            return false;
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public void onHulkAdLoad() {
            // An empty or null placement fails with PLACEMENT_EMPTY, and no SDK request is made.
            if (TextUtils.isEmpty(mPlacementId)) {
                TextPair error = new TextPair(ErrorCode.PLACEMENT_EMPTY.code, ErrorCode.PLACEMENT_EMPTY.message);
                fail(error, error.message);
                return;
            }

            // Clearing the flag before loading keeps isAdLoaded false until the new video finishes
            // downloading.
            isAdLoad = false;
            loadRewardAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public void setContentAd(RewardVideoAd nativeContent) {

        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, but it reads the stored ad lazily, just as the
            // bidding helper does.
            return new AdvertiserCrawlers.RewardVideoAdCrawler(() -> Optional.fromNullable(mRewardVideoAd));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onReceive(@NonNull final BiddingResultCallback.BiddingResult result) {
            // Handling of the bidding outcome is delegated to the shared bidding helper, with this
            // ad passed as the target.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void show() {
            // Does nothing unless an ad exists and has loaded. Clearing isAdLoad after show makes
            // each load showable once, so a second call is ignored until another download
            // succeeds.
            if (mRewardVideoAd != null && isAdLoad) {
                notifyCallShowAd();
                mRewardVideoAd.show();
                isAdLoad = false;
            }
        }

        @Override
        public long getExpiredTime() {
            // Loaded ads expire after one hour, which is 3,600,000 ms.
            return DateUtils.HOUR_IN_MILLIS;
        }

        @Override
        public AbstractAd<RewardVideoAd> onHulkAdSucceed(RewardVideoAd rewardVideoAd) {
            // Replaces the stored ad with the given instance and returns this wrapper.
            this.mRewardVideoAd = rewardVideoAd;
            return this;
        }
    }
}
