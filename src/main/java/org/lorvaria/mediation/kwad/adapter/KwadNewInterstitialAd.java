/*
 * Adapts the interstitial ads of the com.kwad.sdk API to the mediation framework's custom-network
 * contract. loadAd first asks the shared KwadInitializer, obtained through UrlStrategyManager, to
 * initialize the SDK. Only on success does it create a KwadStaticInterstitialAd and call load();
 * on failure the listener gets INIT_ERROR. The nested class parses the placement id, requests one
 * ad through the SDK load manager, stores the first ad returned and reports success or failure to
 * its base class. That stored ad is then read by the bidding helper, the advertiser crawler,
 * isAdLoaded and show.
 */
package org.lorvaria.mediation.kwad.adapter;

import app.analytics.dispatch.UrlStrategyManager;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import ad.base2.AdLoadListener;
import ad.base2.InterstitialAdBase;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ad.crawl.AdvertiserCrawler;
import ad.event.AdStatus;
import app.bidding.sort.BiddingResultCallback.BiddingResult;
import app.ads.sdk.config.InitCallback;
import app.ads.core.style.AdStyle;
import app.util.core.NumberParser;
import app.util.core.StringUtils;

import app.display.hdr.device.StringDecryptor;

public class KwadNewInterstitialAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public static final String TAG = StringDecryptor.decode("KR9VPkMqHVgxIwQdcDsZBBh4MQ==");
    public static final boolean DEBUG = false;
    /**
     * Assigned only inside the initialization success callback of loadAd, so it stays null before
     * any load and after an init failure, which is why destroy checks it first.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void destroy() {
        if (null != kwadStaticInterstitialAd) {
            kwadStaticInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decode("Ch1XZA==");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decode("Ch0=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Hands the context to the shared KwadInitializer instance; loadAd later calls initialize
        // on that same instance before every request.
        UrlStrategyManager.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Support is decided by whether a class with the decoded name can be loaded; any
            // Throwable, linkage errors included, falls through to false.
            Class.forName(StringDecryptor.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignore) {

        }

        return false;
    }

    @Override
    public void loadAd(Context context, AdStatus interstitialRequestParameter, AdLoadListener customEventListener) {
        UrlStrategyManager.get(KwadInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                // Built inside the success callback so that no request is ever made against an SDK
                // whose initialization reported failure.
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdLoadFailed(new TextPair(ErrorCode.INIT_ERROR.code,
                        ErrorCode.INIT_ERROR.message), null);
            }
        });
    }

    public static class KwadStaticInterstitialAd extends InterstitialAdBase<KsInterstitialAd> {
        public KsInterstitialAd ksInterstitialAd;
        /**
         * The supplier reads the field each time it is called, so bidding sees whatever ad the
         * latest load stored, or an absent value before any load succeeds.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsInterstitialAd(() ->
                Optional.fromNullable(ksInterstitialAd));

        public KwadStaticInterstitialAd(Context context, AdStatus parameter, AdLoadListener listener) {
            super(context, parameter, listener);
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, and it reads the current ad through a supplier
            // rather than capturing it at construction.
            return new AdvertiserCrawlers.KsInterstitialAdCrawler(() -> Optional.fromNullable(ksInterstitialAd));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
            return null != ksInterstitialAd;
        }

        @Override
        public boolean isVideoType() {
            // Only material type 1 is reported as video; any other type, or no loaded ad, counts
            // as non-video.
            return ksInterstitialAd != null && ksInterstitialAd.getMaterialType() == 1;
        }

        @Override
        public void onHulkAdLoad() {
            // mPlacementId must parse as a long; an id that does not parse goes to the
            // INVALID_PLACEMENT branch without contacting the SDK.
            Optional<Long> optional = NumberParser.parseLong(mPlacementId);
            if (optional.isPresent()) {
                KsScene scene;
                long posId = optional.get();
                try {
                    // Asks for exactly one ad, though the load callback still guards against a
                    // null or empty list.
                    scene = new KsScene.Builder(posId).adNum(1).build();
                    KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            TextPair error = Converts.convertErrorCode(i, s);
                            // The SDK code and message are mapped to a framework error, while the
                            // raw code and message are also appended to sourceTypeTag for the
                            // failure detail.
                            fail(error, StringUtils.format(sourceTypeTag, StringDecryptor.decode("SQ==") + i + StringDecryptor.decode("TQ==") + s + StringDecryptor.decode("SA==")));
                        }

                        @Override
                        public void onRequestResult(int i) {

                        }

                        @Override
                        public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                            // A null or empty result is reported as NO_FILL, with its detail
                            // formatted the same way as SDK errors.
                            if (null == list || list.size() <= 0) {
                                TextPair error = new TextPair(ErrorCode.NO_FILL.code,
                                        ErrorCode.NO_FILL.message);
                                fail(error, StringUtils.format(sourceTypeTag, StringDecryptor.decode("SQ==") + error.first + StringDecryptor.decode("TQ==") + error.second + StringDecryptor.decode("SA==")));
                                return;
                            }
                            // Only the first ad is kept; storing it before succeed means
                            // isAdLoaded, bidding and the crawler already see it when listeners
                            // are notified.
                            ksInterstitialAd = list.get(0);
                            if (null != mBaseAdParameter) {
                                // Copies the ad's eCPM onto the request parameter only when that
                                // parameter exists.
                                mBaseAdParameter.ecpm = ksInterstitialAd.getECPM();
                            }
                            succeed(ksInterstitialAd);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown synchronously while building the scene or starting the
                    // request become LOAD_FAILED; errors the SDK reports later arrive through
                    // onError instead.
                    TextPair error = new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message);
                    fail(error, error.first);
                }
            } else {
                TextPair error = new TextPair(ErrorCode.INVALID_PLACEMENT.code, ErrorCode.INVALID_PLACEMENT.message);
                fail(error, error.first);
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(TextPair error) {
            return false;
        }

        @Override
        public InterstitialAdBase<KsInterstitialAd> onHulkAdSucceed(KsInterstitialAd mContentAd) {
            // Returns this adapter as the success result; the ad itself is already held in
            // ksInterstitialAd, and setContentAd accordingly does nothing.
            return this;
        }

        @Override
        public void onReceive(@NonNull BiddingResult result) {
            // Win and loss handling is delegated to the bidding helper, which receives this ad
            // object along with the result.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void setContentAd(KsInterstitialAd mContentAd) {

        }

        @Override
        public void show() {
            // show does nothing when no ad is loaded; with an ad but no live tracked activity it
            // reports NO_ACTIVITY through fail instead of displaying.
            if (isAdLoaded()) {
                WeakReference<Activity> reference = ActivityTracker.getInstance().getActivity();
                if (null == reference || null == reference.get()) {
                    fail(new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message), ErrorCode.NO_ACTIVITY.code);
                    return;
                }
                // The listener is attached before showInterstitialAd so that display, click,
                // dismiss and video-end events reach the base class notifications; the remaining
                // SDK events are ignored.
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onPageDismiss() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onSkippedAd() {

                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onAdShow() {
                        notifyAdDisplayed();
                    }
                });
                // notifyCallShowAd fires just before the SDK is asked to display, using the
                // activity checked above and a default play configuration.
                notifyCallShowAd();
                ksInterstitialAd.showInterstitialAd(reference.get(), new KsVideoPlayConfig.Builder().build());
            }
        }
    }
}
