/*
 * Adapts the KsAdSDK rewarded-video API to the mediation framework's custom network contract.
 * loadAd first asks the initializer from UrlStrategyManager to initialize the SDK. On success it
 * creates a KwadStaticRewardAd and calls load(); on failure it reports LOAD_ERROR to the callback.
 * The nested ad posts both loading and showing to the main thread. It keeps the first returned
 * KsRewardVideoAd in a field that isAdLoaded, show, the crawler and the bidding helper all read,
 * and forwards SDK playback events to the AbstractAd notify methods.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import ads.config.TypeInfo;
import app.util.core.StringUtils;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import ad.event.AdTrackingInfo;
import ad.event.AdStatus;
import app.ads.core.ActivityTracker;
import app.ads.core.TextPair;
import app.ads.core.ErrorCode;
import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import ad.crawl.AdvertiserCrawler;
import app.ads.core.style.AdStyle;
import app.bidding.sort.BiddingResultCallback;

import app.display.hdr.device.StringDecryptor;

public class KwadRewardAd extends BaseCustomNetWork<AdStatus, AdStateCallback> {

    public static final String TAG = StringDecryptor.decrypt("KR9VPkMqHVgxPwQdWCcJIA4=");
    public static final boolean DEBUG = false;

    /**
     * Null until initialization succeeds inside loadAd; each later successful load replaces it, so
     * destroy reaches only the most recent instance.
     */
    public KwadStaticRewardAd kwadStaticRewardAd;

    @Override
    public void loadAd(final Context context, final AdStatus rewardRequestParameter, final AdStateCallback adStateCallback) {
        // The ad object is created inside the success callback, so no SDK load is attempted before
        // initialization has reported back.
        UrlStrategyManager.get(KwadInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                kwadStaticRewardAd = new KwadStaticRewardAd(context, rewardRequestParameter, adStateCallback);
                kwadStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                ErrorCode errorCode = ErrorCode.LOAD_ERROR;
                TextPair error = new TextPair(errorCode.code, errorCode.message);
                // Initialization failure carries only the LOAD_ERROR code and message, with null
                // as the second argument.
                adStateCallback.onAdFailed(error, null);
            }
        });
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Starts SDK initialization when the network is set up; loadAd still calls initialize and
        // acts only on its callback.
        UrlStrategyManager.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        // Supported only when the SDK class can be found at runtime
        try {
            // Probes for the SDK class by name; any Throwable, including linkage errors, makes the
            // network unsupported.
            Class.forName(StringDecryptor.decrypt("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public void destroy() {
        // The guard covers destroy being called before any initialization succeeded.
        if (kwadStaticRewardAd != null) {
            kwadStaticRewardAd.destroy();
        }
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("Ch0=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("Ch1L");
    }

    /**
     * Wraps the SDK reward video for one request, converting SDK load results into succeed or fail
     * and SDK playback events into framework notifications.
     */
    public static class KwadStaticRewardAd extends AbstractAd<KsRewardVideoAd> {

        public KsRewardVideoAd ksRewardVideoAd;
        /**
         * Both the load request and show are posted through this main-thread handler, so the SDK
         * calls run on the UI thread whichever thread invokes them.
         */
        public Handler uiHandler = new Handler(Looper.getMainLooper());

        /**
         * The supplier is evaluated when the helper asks, so it sees the ad stored later by
         * onRewardVideoAdLoad rather than the null present at construction.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsRewardVideoAd(() -> Optional.fromNullable(ksRewardVideoAd));

        public KwadStaticRewardAd(Context context, AdStatus rewardRequestParameter, AdStateCallback adStateCallback) {
            super(context, rewardRequestParameter, adStateCallback);
        }

        @Override
        public AbstractAd<KsRewardVideoAd> onHulkAdSucceed(KsRewardVideoAd ad) {
            // Returns this unchanged because the loaded ad is already kept in ksRewardVideoAd.
            return this;
        }

        @Override
        public boolean onHulkAdError(TextPair errorInfo) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            try {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null load manager ends the request with LOAD_FAILED before any scene
                        // is built.
                        if (KsAdSDK.getLoadManager() == null) {
                            ErrorCode errorCode = ErrorCode.LOAD_FAILED;
                            TextPair result = new TextPair(errorCode.code, errorCode.message);
                            fail(result, result.code);
                            return;
                        }

                        // mPlacementId is converted to a Long for the scene, and adNum(1) asks for
                        // a single ad, which is why only the first list element is used below.
                        KsScene scene = new KsScene.Builder(Long.valueOf(mPlacementId)).adNum(1).build();
                        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                // The SDK code is mapped through Converts for the framework error,
                                // while the raw code and message go into the detail string
                                // together with sourceTypeTag.
                                TextPair error = Converts.convertErrorCode(code, msg);
                                fail(error, StringUtils.formatError(sourceTypeTag, StringDecryptor.decrypt("SQ==") + code + StringDecryptor.decrypt("TQ==") + msg + StringDecryptor.decrypt("SA==")));
                            }

                            @Override
                            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                            }

                            @Override
                            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                                if (list != null && list.size() > 0) {
                                    // Only the first ad is kept; its eCPM is copied into the
                                    // tracking info, when that exists, before succeed is called.
                                    ksRewardVideoAd = list.get(0);
                                    AdTrackingInfo baseAdParameter = mBaseAdParameter;
                                    if (baseAdParameter != null) {
                                        baseAdParameter.ecpm = ksRewardVideoAd.getECPM();
                                    }
                                    succeed(ksRewardVideoAd);
                                } else {
                                    // A null or empty list counts as NO_FILL, with the detail
                                    // built in the same format as SDK errors.
                                    ErrorCode errorCode = ErrorCode.NO_FILL;
                                    TextPair error = new TextPair(errorCode.code, errorCode.message);
                                    fail(error, StringUtils.formatError(sourceTypeTag, StringDecryptor.decrypt("SQ==") + error.code + StringDecryptor.decrypt("TQ==") + error.message + StringDecryptor.decrypt("SA==")));
                                }
                            }
                        });
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean isAdLoaded() {
            // Needs both a stored ad and the SDK reporting it enabled, so an ad the SDK no longer
            // marks enabled counts as not loaded.
            return ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable();
        }

        @NonNull
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built per call; it reads the field through a supplier, so it sees
            // whatever ad is current when it runs.
            return new AdvertiserCrawlers.KsRewardVideoAdCrawler(() -> Optional.fromNullable(ksRewardVideoAd));
        }

        @Override
        public void show() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread, and does nothing unless isAdLoaded is true at that
                    // moment.
                    if (isAdLoaded()) {
                        // The ad is shown on the activity ActivityTracker reports as current; a
                        // missing reference or an already collected activity ends in ACTIVITY_NULL
                        // instead.
                        WeakReference<Activity> currentActivityWeakReference = ActivityTracker.current().getActivity();
                        if (currentActivityWeakReference != null && currentActivityWeakReference.get() != null) {
                            // The listener is set before showRewardVideoAd, so play start, click,
                            // reward and dismiss reach notifyAdDisplayed, notifyAdClicked,
                            // notifyRewarded and notifyAdDismissed, and video end reaches
                            // doOnVideoCompletion.
                            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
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
                                    notifyAdDisplayed();
                                }

                                @Override
                                public void onRewardVerify() {
                                    // The reward is reported with a fresh TypeInfo; no amount is
                                    // taken from the SDK.
                                    notifyRewarded(new TypeInfo());
                                }

                                @Override
                                public void onAdClicked() {
                                    notifyAdClicked();
                                }

                                @Override
                                public void onVideoSkipToEnd(long l) {
                                }

                                @Override
                                public void onRewardStepVerify(int i, int i1) {

                                }

                                @Override
                                public void onExtraRewardVerify(int i) {

                                }
                            });
                            // The show attempt is reported before the SDK call, ahead of any
                            // listener event it triggers.
                            notifyCallShowAd();
                            ksRewardVideoAd.showRewardVideoAd(currentActivityWeakReference.get(), null);
                        } else {
                            ErrorCode errorCode = ErrorCode.ACTIVITY_NULL;
                            TextPair error = new TextPair(errorCode.code, errorCode.message);
                            fail(error, ErrorCode.ACTIVITY_NULL.code);
                        }
                    }
                }
            });
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            // True because onVideoPlayEnd forwards to doOnVideoCompletion.
            return true;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingResultCallback.BiddingResult biddingResult) {
            // Handling of the bidding outcome is delegated to the shared helper, with this ad
            // passed along as the target.
            bidding.processBiddingResult(biddingResult, this);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD_VIDEO;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // The value comes from the helper, which reads the ad through the supplier given at
            // construction.
            return bidding.eCPM();
        }

        /**
         * The load callback stores the SDK ad in ksRewardVideoAd, so this setter keeps nothing.
         */
        @Override
        public void setContentAd(KsRewardVideoAd contentAd) {
        }
    }
}
