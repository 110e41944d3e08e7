/*
 * Adapts the Kwad full-screen video SDK to the mediation framework's interstitial contract. The
 * outer network class first asks UrlStrategyManager to initialize KwadInitializer; only on success
 * does it build a KwadStaticInterstitialAd and call load, otherwise it reports INIT_FAILED to the
 * listener. The inner ad parses the placement id, requests one full-screen video, keeps the first
 * result in ksFullScreenVideoAd and reports success or failure through the base class. That field
 * feeds the bidding helper, the advertiser crawler and isAdLoaded, and show attaches an
 * interaction listener before playing the ad on the tracked Activity.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.util.core.StringUtils;
import app.util.core.NumberParser;
import app.analytics.dispatch.UrlStrategyManager;
import ad.event.AdStatus;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.crawl.AdvertiserCrawler;
import ad.base2.InterstitialAdBase;
import ad.base2.AdLoadListener;
import app.bidding.sort.BiddingResultCallback;
import app.ads.core.style.AdStyle;

import app.display.hdr.device.StringDecryptor;

@Deprecated
public class KwadInterstitialAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public static final String TAG = StringDecryptor.decode("KR9VPkMqHVgxJA8eXCceFQNNPAwNK10=");
    public static final boolean DEBUG = false;

    /**
     * Stays null until initialization succeeds inside loadAd, which is why destroy checks it
     * first.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void loadAd(Context context, AdStatus interstitialRequestParameter, final AdLoadListener customEventListener) {
        // Loading waits for the initializer, so the ad object is created inside the success
        // callback rather than up front.
        UrlStrategyManager.get(KwadInitializer.class).initialize(context, new UrlStrategyManager.Callback2() {
            @Override
            public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                ErrorCode errorCode = ErrorCode.INIT_FAILED;
                TextPair error = new TextPair(errorCode.stringCode, errorCode.message);
                // No ad object exists on this path, so the failure goes straight to the listener
                // with a null second argument.
                customEventListener.onAdLoadFailed(error, null);
            }
        });
    }

    @Override
    public boolean isSupport() {
        // Support depends on whether the class named by the decoded string can be loaded; any
        // Throwable, including linkage errors, counts as unsupported.
        try {
            Class.forName(StringDecryptor.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("Ch0I");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("Ch0=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(KwadInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (kwadStaticInterstitialAd != null) {
            kwadStaticInterstitialAd.destroy();
        }
    }

    public static class KwadStaticInterstitialAd extends InterstitialAdBase<KsFullScreenVideoAd>{

        public KsFullScreenVideoAd ksFullScreenVideoAd;
        /**
         * The supplier reads the field each time it is asked, so bidding sees the ad loaded at
         * that moment, or an absent Optional before a load succeeds.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(ksFullScreenVideoAd));

        public KwadStaticInterstitialAd(Context context, AdStatus requestParameter, AdLoadListener customEventListener) {
            super(context, requestParameter, customEventListener);
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, and like the bidding helper it reads the
            // current ad lazily through the supplier.
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }


        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public InterstitialAdBase<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd contentAd) {
            return this;
        }


        @Override
        public void onHulkAdLoad() {
            // The placement id must parse as a long; for example "12345" gives ad position 12345,
            // while a non-numeric id falls to the INVALID_PLACEMENT_ID branch below.
            Optional<Long> optional = NumberParser.parseLong(mPlacementId);
            if(optional.isPresent()){
                long adPosId = optional.get();
                try {
                    // adNum(1) asks for a single ad, which matches onFullScreenVideoAdLoad using
                    // only the first list entry.
                    KsScene scene = new KsScene.Builder(adPosId).adNum(1).build();
                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            TextPair error = Converts.convertErrorCode(i, s);
                            // The failure detail places the SDK code and message between decoded
                            // separator strings and is formatted with sourceTypeTag.
                            fail(error, StringUtils.format(sourceTypeTag, StringDecryptor.decode("SQ==") + i + StringDecryptor.decode("TQ==") + s + StringDecryptor.decode("SA==")));

                        }

                        @Override
                        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                            // A null or empty list is treated as no fill rather than an SDK error,
                            // using the same detail layout as onError.
                            if (adList == null || adList.size() <= 0) {
                                ErrorCode errorCode = ErrorCode.NO_FILL;
                                TextPair error = new TextPair(errorCode.stringCode, errorCode.message);
                                fail(error, StringUtils.format(sourceTypeTag, StringDecryptor.decode("SQ==") + error.first + StringDecryptor.decode("TQ==") + error.second + StringDecryptor.decode("SA==")));
                            } else {
                                ksFullScreenVideoAd = adList.get(0);
                                // The SDK eCPM is copied onto the request parameter, when one
                                // exists, before succeed runs.
                                if (mBaseAdParameter != null) {
                                    mBaseAdParameter.ecpm = ksFullScreenVideoAd.getECPM();
                                }
                                succeed(ksFullScreenVideoAd);
                            }
                        }

                        @Override
                        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {

                        }
                    });
                } catch (Exception ex) {

                }
            } else {
                ErrorCode errorCode = ErrorCode.INVALID_PLACEMENT_ID;
                TextPair error = new TextPair(errorCode.stringCode, errorCode.message);
                fail(error, error.first);
            }
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(TextPair textPair) {
            return false;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public boolean isAdLoaded() {
            // Loaded means an ad was received and the SDK still reports it enabled; show does
            // nothing when this is false.
            return (ksFullScreenVideoAd != null) && (ksFullScreenVideoAd.isAdEnable());
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult biddingResult) {
            bidding.processBiddingResult(biddingResult, this);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd ad) {

        }

        @Override
        public void show() {
            if (isAdLoaded()) {
                WeakReference<Activity> reference = ActivityTracker.getInstance().getActivity();
                // Showing needs a live Activity; if the tracker holds none or it has been
                // collected, the show fails with ACTIVITY_NULL and nothing is played.
                if (reference == null || reference.get() == null) {
                    ErrorCode errorCode = ErrorCode.ACTIVITY_NULL;
                    fail(new TextPair(errorCode.stringCode, errorCode.message), errorCode.stringCode);
                    return;
                }
                // The listener is attached before showFullScreenVideoAd so that this playback's
                // start, click, completion and dismiss events reach the base-class notifications.
                ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onPageDismiss() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            doOnVideoCompletion();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            // Display is reported when video playback actually starts, not when
                            // show is called.
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                // The show request is signalled before the SDK call, separately from the later
                // display event raised by onVideoPlayStart.
                notifyCallShowAd();
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                ksFullScreenVideoAd.showFullScreenVideoAd(reference.get(), config);
            }
        }
    }
}
