/*
 * Wraps a KsAdSDK full-screen video ad as an interstitial for the mediation framework. The outer
 * class runs the network initializer for each load; only on success does it build a
 * KwadStaticInterstitialAd and call load(), and on failure it reports LOAD_FAILED to the listener.
 * The inner ad turns the placement ID into a long and requests one ad. It stores the first
 * returned ad in a field that the loaded check, bidding eCPM, advertiser crawler and show all
 * read. Showing needs a live tracked Activity and passes SDK playback events on to the framework's
 * notify callbacks.
 */
package org.lorvaria.mediation.kwad.adapter;

import app.analytics.dispatch.UrlStrategyManager;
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
import app.ads.core.style.AdStyle;
import app.bidding.sort.BiddingResultCallback;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.ActivityTracker;
import ad.base2.InterstitialAdBase;
import ad.base2.AdLoadListener;
import ad.crawl.AdvertiserCrawler;

import app.display.hdr.device.StringDecryptor;

public class KwadInterstitialVideoAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
    public static final String TAG = StringDecryptor.decrypt("KR9VPkMqHVgxJA8eXCceFQNNPAwNPFAxCA4rXQ==");

    /**
     * Assigned only in the initializer's success path and null until then, so destroy() does
     * nothing before a load has started.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    public static final boolean DEBUG = false;

    @Override
    public void destroy() {
        if (this.kwadStaticInterstitialAd != null) {
            this.kwadStaticInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("Ch1fIw==");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("Ch0=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Only prepares the initializer; loadAd later calls initialize, and its callbacks decide
        // whether an ad request is made at all.
        UrlStrategyManager.get(KwadInitializer.class).init(context);
    }

    /**
     * {zh}检测当前ADN是否接入{/zh}
     * {en}Detect whether the current ADN is connected{/en}
     */
    @Override
    public boolean isSupport() {
        try {
            // Support is decided by loading a class by name, and any Throwable, such as a missing
            // class or a linkage error, counts as unsupported instead of propagating.
            Class.forName(StringDecryptor.decrypt("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable t) {
        }
        return false;
    }

    @Override
    public void loadAd(final Context context, final AdStatus adStatus, final AdLoadListener listener) {
        UrlStrategyManager.get(KwadInitializer.class).initialize(context, new UrlStrategyManager.Callback2() {
            @Override
            public void onSuccess() {
                // Each successful initialization creates a new wrapper and assigns it to the
                // field, so destroy() acts on whichever wrapper was assigned last.
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, adStatus, listener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // The failure goes straight to the caller's listener because no wrapper exists on
                // this path.
                listener.onAdLoadFailed(new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message), null);
            }
        });

    }


    public static class KwadStaticInterstitialAd extends InterstitialAdBase<KsFullScreenVideoAd> {

        public KsFullScreenVideoAd ksFullScreenVideoAd;
        /**
         * The supplier reads the field each time it is called, so bidding sees the ad assigned
         * later in onFullScreenVideoAdLoad; before that, Optional.fromNullable gives absent.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(
                ksFullScreenVideoAd));

        public KwadStaticInterstitialAd(Context context, AdStatus adStatus, AdLoadListener listener) {
            super(context, adStatus, listener);
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // Uses the same deferred read of the field, so the crawler works on whatever ad is
            // stored when it runs, not on the null present at construction.
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public InterstitialAdBase<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd ad) {
            // The wrapper already holds the ad in its own field, so it returns itself unchanged.
            return this;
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
            // Loaded means an ad was received and the SDK still reports it enabled; show() does
            // nothing when this is false.
            return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
        }
        @Override
        public void onHulkAdLoad() {
            // The placement ID must parse as a long, for example "12345" gives 12345L; a
            // non-numeric ID fails with PLACEMENT_INVALID before any SDK call is made.
            Optional<Long> optionalPlacementLong = NumberParser.parseLong(mPlacementId);
            if (!optionalPlacementLong.isPresent()) {
                TextPair errorPair = new TextPair(ErrorCode.PLACEMENT_INVALID.code, ErrorCode.PLACEMENT_INVALID.message);
                fail(errorPair, errorPair.first);
                return;
            }

            long placementLong = optionalPlacementLong.get();
            try {
                // adNum(1) asks for a single ad, which matches the load callback using only index
                // 0.
                KsScene scene = new KsScene.Builder(placementLong).adNum(1)
                        .build();
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        TextPair errorPair = Converts.convertErrorCode(i, s);
                        // The SDK code is mapped to a framework error, and the reason string joins
                        // the source tag with the raw code and message between decrypted
                        // separators.
                        fail(errorPair, StringUtils.combine(sourceTypeTag, StringDecryptor.decrypt("SQ==") +i+StringDecryptor.decrypt("TQ==")+s+StringDecryptor.decrypt("SA==")));
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                        // A null or empty list is treated as no fill and reported as NO_AD, not as
                        // an SDK error.
                        if (adList != null && adList.size() > 0) {
                            ksFullScreenVideoAd = adList.get(0);
                            if (mBaseAdParameter != null) {
                                // The SDK eCPM is written into the ad parameters, when they exist,
                                // before succeed is called.
                                mBaseAdParameter.ecpm = ksFullScreenVideoAd.getECPM();
                            }
                            succeed(ksFullScreenVideoAd);
                            return;
                        }

                        TextPair errorPair = new TextPair(ErrorCode.NO_AD.code, ErrorCode.NO_AD.message);
                        fail(errorPair, StringUtils.combine(sourceTypeTag, StringDecryptor.decrypt("SQ==") + errorPair.first + StringDecryptor.decrypt("TQ==")+ errorPair.second+ StringDecryptor.decrypt("SA==")));
                    }

                    @Override
                    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> p0) {

                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown synchronously while building the scene or starting the
                // request; errors the SDK reports later come through onError instead.
                TextPair errorPair = new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message);
                fail(errorPair, errorPair.first);
            }
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(TextPair errorInfo) {
            return false;
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd ad) {

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
            // The bidding helper handles the win or loss result, with this ad passed as the
            // context.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void show() {
            if (isAdLoaded()) {
                // The tracker gives only a weak reference, so both the reference and its Activity
                // are checked, since either may be null.
                WeakReference<Activity> activityRef = ActivityTracker.getInstance().getActivity();
                if(activityRef != null && activityRef.get() != null) {
                    // The listener is attached before showing so that no playback event is missed;
                    // the display is counted when the video starts, not when show is called.
                    this.ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                            // Completion is reported when playback ends; skips and play errors are
                            // left unhandled.
                            doOnVideoCompletion();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });

                    // The show request is reported before the SDK call, so it is recorded even if
                    // playback never starts.
                    notifyCallShowAd();

                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                            .build();

                    // The Activity is read through the weak reference again here, after the check
                    // above found it non-null.
                    ksFullScreenVideoAd.showFullScreenVideoAd(activityRef.get(), playConfig);
                } else {
                    // Without an Activity the show fails, and the ACTIVITY_NULL code is used as
                    // the reason.
                    fail(new TextPair(ErrorCode.ACTIVITY_NULL.code, ErrorCode.ACTIVITY_NULL.message), ErrorCode.ACTIVITY_NULL.code);
                }
            }
        }
    }
}
