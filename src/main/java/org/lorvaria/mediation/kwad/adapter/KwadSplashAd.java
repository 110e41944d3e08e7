/*
 * Adapts a KsAdSDK splash ad to the mediation framework's custom-network contract. loadAd first
 * asks the shared KwadInitializer to set up the SDK; on success it builds a nested
 * KwadStaticSplashAd and loads it, on failure it reports INIT_FAILED with no ad. The nested class
 * requests the ad by numeric placement id, records its eCPM and reports through the base
 * SplashAd's succeed and fail, then later places the SDK view into a caller's container and maps
 * the SDK's interaction callbacks to notify events. The outer destroy reaches the ad only through
 * mSplashAd.
 */
package org.lorvaria.mediation.kwad.adapter;

import app.analytics.dispatch.UrlStrategyManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.util.core.StringUtils;
import app.ads.sdk.config.InitCallback;
import app.ads.core.style.AdStyle;
import app.bidding.sort.BiddingResultCallback;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ads.mediation.core.ad.splash.EventTracker;
import splash.ad.base.BaseAdView;
import ads.mediation.core.ad.splash.SplashAd;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class KwadSplashAd extends BaseCustomNetWork<BaseAdView, EventTracker> {
    public static final String TAG = StringDecryptor.decode("KR9VPkMqHVgxPhEGWCYFIA4=");
    /**
     * Replaced on every successful initialization, so destroy only reaches the ad created by the
     * latest loadAd.
     */
    public KwadStaticSplashAd mSplashAd;
    public static final boolean DEBUG = false;

    @Override
    public void loadAd(final Context context, final BaseAdView splashRequestParameter, final EventTracker customEventListener) {
        UrlStrategyManager.get(KwadInitializer.class).initialize(context, new InitCallback.Callback2(){
            @Override
            public void onSuccess() {
                // Created only after initialization succeeds, so the SDK load manager is ready by
                // the time load runs.
                mSplashAd = new KwadStaticSplashAd(context, splashRequestParameter, customEventListener);
                mSplashAd.load();
            }

            @Override
            public void onFailure() {
                ErrorCode errorCode = ErrorCode.INIT_FAILED;
                TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                // The second argument is null because no ad object exists when initialization
                // fails.
                customEventListener.onAdFail(MaskParams, null);
            }
        });
    }

    @Override
    public boolean isSupport() {
        try {
            // Returns true only if this class can be loaded; catching Throwable also covers
            // linkage errors, so an absent SDK makes the network unsupported instead of crashing.
            Class.forName(StringDecryptor.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(KwadInitializer.class).init(context);
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("Ch1K");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("Ch0=");
    }

    @Override
    public void destroy() {
        // Still null if loadAd was never called or initialization never succeeded.
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    public static class KwadStaticSplashAd extends SplashAd<KsSplashScreenAd> {
        public static final int AD_TIMEOUT = 3000;
        public KsSplashScreenAd splashAd;
        public boolean isAdLoad = false;
        public boolean isAdSkip = false;
        /**
         * The supplier reads splashAd on each call, so bidding sees the ad assigned later by the
         * load callback and gets an absent Optional before that.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsSplashScreenAd(() -> Optional.fromNullable(splashAd));
        public KwadStaticSplashAd(Context mContext, BaseAdView customEventRequest,
                                  EventTracker MaskParams) {
            super(mContext, customEventRequest, MaskParams);
            this.mContext = mContext;
        }

        /**
         * 加载广告
         */
        @Override
        public void onHulkAdLoad() {
            long placementId;
            try {
                // The placement id must parse as a long; a value such as "abc" or a null id throws
                // here and fails with PLACEMENT_ID_INVALID without any SDK request.
                placementId = Long.parseLong(mPlacementId);
            } catch (NumberFormatException e) {
                ErrorCode errorCode = ErrorCode.PLACEMENT_ID_INVALID;
                TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                fail(MaskParams, MaskParams.message);
                return;
            }
            KsScene scene = new KsScene.Builder(placementId)
                    .build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    TextPair MaskParams = Converts.convertErrorCode(code, msg);
                    // Keeps the converted code for the failure, and builds a message from
                    // sourceTypeTag plus the raw SDK code and text between short decoded
                    // separators.
                    fail(MaskParams, StringUtils.join(sourceTypeTag, StringDecryptor.decode("SQ==") + code
                            + StringDecryptor.decode("TQ==") + msg + StringDecryptor.decode("SA==")));
                }

                @Override
                public void onRequestResult(int adNumber) {
                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                    // A successful callback with no ad is treated the same as an empty fill.
                    if (ad == null) {
                        ErrorCode errorCode = ErrorCode.NO_AD;
                        TextPair MaskParams = new TextPair(errorCode.code, errorCode.message);
                        fail(MaskParams, MaskParams.message);
                        return;
                    }
                    splashAd = ad;
                    if (mBaseAdParameter != null) {
                        // eCPM is copied to the request parameter before succeed, so anything
                        // reacting to success already sees the price.
                        mBaseAdParameter.ecpm = splashAd.getECPM();
                    }
                    succeed(ad);
                    // Set only after succeed returns, so an isAdLoaded check made during succeed's
                    // callbacks still returns false.
                    isAdLoad = true;
                }
            });
        }

        @Override
        public boolean isAdLoaded() {
            // Both checks are needed: the flag proves load finished and the field guards the view
            // creation in show.
            return isAdLoad && splashAd != null;
        }

        /**
         * @param vg 展示在的viewgroup中
         */
        @Override
        public void show(ViewGroup vg) {
            // With no container the call returns without any notify event.
            if (null == vg) {
                return;
            }
            notifyCallShowAd();

            // Clears the container so the splash view is its only child.
            vg.removeAllViews();
            // Requires an earlier successful load, since splashAd is used without a null check.
            View view = splashAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                // Per-view flag that lets onAdShowEnd tell a user skip from a natural finish.
                public boolean isSkipClicked = false;
                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdShowError(int code, String extra) {
                    // A display error is reported as a skip so the caller still moves past the
                    // splash.
                    notifyAdSkip();
                }

                @Override
                public void onAdShowStart() {
                    notifyAdDisplayed();
                }

                @Override
                public void onAdShowEnd() {
                    // After a skip the end event is ignored, so the caller receives skip once and
                    // never also time-over.
                    if(isSkipClicked)return;
                    notifyAdTimeOver();
                }

                @Override
                public void onSkippedAd() {
                    isSkipClicked = true;
                    notifyAdSkip();
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                }
            });
            // If the SDK gives no view, the ad is reported as skipped and nothing is added.
            if (view == null) {
                notifyAdSkip();
                return;
            }
            // The view is sized to fill the container in both directions.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            vg.addView(view);
        }

        @Override
        public long getExpiredTime() {
            // Three hours in milliseconds: 3600000 × 3 = 10800000.
            return 3600000 * 3L;
        }

        @Override
        public boolean isAllowAddCache() {
            return true;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(TextPair MaskParams) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public boolean isBiddingSupported(){
            return true;
        }
        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            // Bidding results are handled by the shared helper, which reads the same lazily
            // supplied ad.
            bidding.processBiddingResult(result, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on every call, each reading splashAd only when it needs it.
            return new AdvertiserCrawlers.KsSplashScreenAdCrawler(() -> Optional.fromNullable(splashAd));
        }

        @Override
        public SplashAd<KsSplashScreenAd> onHulkAdSucceed(KsSplashScreenAd contentAd) {
            // The ad is already held in splashAd by the load callback, so this instance is
            // returned as is.
            return this;
        }

        @Override
        public void setContentAd(KsSplashScreenAd mContentAd) {

        }
    }
}
