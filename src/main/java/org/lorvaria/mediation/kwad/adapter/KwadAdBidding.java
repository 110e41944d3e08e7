/*
 * Puts several SDK ad types behind one bidding interface. Each factory adapts a lazily supplied ad
 * into a KwadInternalBiddingAd, and `of` builds the KwadAdBidding that reads that ad's eCPM and
 * passes on a winning bid. The ad is fetched again through its provider on every call, so a
 * bidding object can be created before any ad has loaded. While the provider yields absent, eCPM
 * returns absent and biddingSucceed does nothing. processBiddingResult links this to the auction
 * module: it takes the auction's best source and, when that source matches the given ad, reports
 * the source's priority as the winning bid.
 */
package org.lorvaria.mediation.kwad.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.util.core.OptionalProvider;
import app.bidding.sort.BiddingResultCallback;
import app.bidding.sort.ResultGatherer;
import ad.event.BaseAd;

import app.display.hdr.device.StringDecryptor;

public abstract class KwadAdBidding {
    /**
     * Computed once, when the class loads, and shared by all instances.
     */
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * eCPM机制
     */
    @NonNull
    public abstract Optional<Integer> eCPM();

    /**
     * 竞价成功
     */
    public abstract void biddingSucceed(int ecpm);

    @NonNull
    public static KwadAdBidding of(@NonNull final OptionalProvider<KwadInternalBiddingAd> thirdAdProvider, @NonNull final Logger logger) {
        return new KwadAdBidding() {

            @NonNull
            @Override
            public final Optional<Integer> eCPM() {
                // Fresh lookup per call. For example, if the ad reports 150, the logger records
                // 150 and the method returns Optional.of(150).
                final Optional<KwadInternalBiddingAd> ifPresent = thirdAdProvider.get();
                if (ifPresent.isPresent()) {
                    final int eCPM = ifPresent.get().getECPM();
                    logger.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + eCPM);
                    return Optional.of(eCPM);
                }
                // No ad yet, or none any more, so the result is absent instead of a default
                // number.
                logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return Optional.absent();
            }

            @Override
            public final void biddingSucceed(final int ecpm) {
                // Logged before the lookup, so the winning price is recorded even when the ad is
                // missing and the win is then dropped.
                logger.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ecpm);
                final Optional<KwadInternalBiddingAd> ifPresent = thirdAdProvider.get();
                // When the ad is absent the win is discarded without an exception.
                if (ifPresent.isPresent()) {
                    ifPresent.get().setBidEcpm(ecpm);
                }
            }
        };
    }

    @NonNull
    public static KwadAdBidding ofKsDrawAd(@NonNull OptionalProvider<KsDrawAd> optionalProvider) {
        // The lambda acts as the OptionalProvider. Each get wraps whichever draw ad is current in
        // a new adapter, and returns absent while there is none.
        return of(() -> {
            Optional<KsDrawAd> ifPresent = optionalProvider.get();
            if (ifPresent.isPresent()) {
                KsDrawAd ksDrawAd = ifPresent.get();
                // Both methods forward unchanged to the SDK object captured here, so eCPM and
                // setBidEcpm act on the same ad.
                return Optional.of(new KwadInternalBiddingAd() {

                    @Override
                    public final int getECPM() {
                        return ksDrawAd.getECPM();
                    }

                    @Override
                    public final void setBidEcpm(int ecpm) {
                        ksDrawAd.setBidEcpm(ecpm);
                    }
                });
            }
            return Optional.absent();
        }, new Logger(StringDecryptor.decrypt("")));

    }

    @NonNull
    public static KwadAdBidding ofKsFeedAd(@NonNull OptionalProvider<KsFeedAd> optionalProvider) {
        return of(() -> {
            Optional<KsFeedAd> ifPresent = optionalProvider.get();
            if (ifPresent.isPresent()) {
                KsFeedAd ksFeedAd = ifPresent.get();
                return Optional.of(new KwadInternalBiddingAd() {

                    @Override
                    public final int getECPM() {
                        return ksFeedAd.getECPM();
                    }

                    @Override
                    public final void setBidEcpm(int ecpm) {
                        ksFeedAd.setBidEcpm(ecpm);
                    }
                });
            }
            return Optional.absent();
        }, new Logger(StringDecryptor.decrypt("")));
    }

    @NonNull
    public static KwadAdBidding ofKsFullScreenVideoAd(@NonNull OptionalProvider<KsFullScreenVideoAd> optionalProvider) {
        return of(() -> {
            Optional<KsFullScreenVideoAd> ifPresent = optionalProvider.get();
            if (ifPresent.isPresent()) {
                KsFullScreenVideoAd ksFullScreenVideoAd = ifPresent.get();
                return Optional.of(new KwadInternalBiddingAd() {

                    @Override
                    public final int getECPM() {
                        return ksFullScreenVideoAd.getECPM();
                    }

                    @Override
                    public final void setBidEcpm(int ecpm) {
                        ksFullScreenVideoAd.setBidEcpm(ecpm);
                    }
                });
            }
            return Optional.absent();
        }, new Logger(StringDecryptor.decrypt("")));
    }

    @NonNull
    public static KwadAdBidding ofKsInterstitialAd(@NonNull OptionalProvider<KsInterstitialAd> optionalProvider) {
        return of(() -> {
            Optional<KsInterstitialAd> ifPresent = optionalProvider.get();
            if (ifPresent.isPresent()) {
                KsInterstitialAd ksInterstitialAd = ifPresent.get();
                return Optional.of(new KwadInternalBiddingAd() {

                    @Override
                    public final int getECPM() {
                        return ksInterstitialAd.getECPM();
                    }

                    @Override
                    public final void setBidEcpm(int ecpm) {
                        ksInterstitialAd.setBidEcpm(ecpm);
                    }
                });
            }
            return Optional.absent();
        }, new Logger(StringDecryptor.decrypt("")));
    }

    @NonNull
    public static KwadAdBidding ofKsNativeAd(@NonNull OptionalProvider<KsNativeAd> optionalProvider) {
        return of(() -> {
            Optional<KsNativeAd> ifPresent = optionalProvider.get();
            if (ifPresent.isPresent()) {
                KsNativeAd ksNativeAd = ifPresent.get();
                return Optional.of(new KwadInternalBiddingAd() {

                    @Override
                    public final int getECPM() {
                        return ksNativeAd.getECPM();
                    }

                    @Override
                    public final void setBidEcpm(int ecpm) {
                        ksNativeAd.setBidEcpm(ecpm);
                    }
                });
            }
            return Optional.absent();
        }, new Logger(StringDecryptor.decrypt("")));
    }

    @NonNull
    public static KwadAdBidding ofKsRewardVideoAd(@NonNull OptionalProvider<KsRewardVideoAd> optionalProvider) {
        return of(() -> {
            Optional<KsRewardVideoAd> ifPresent = optionalProvider.get();
            if (ifPresent.isPresent()) {
                KsRewardVideoAd ksRewardVideoAd = ifPresent.get();
                return Optional.of(new KwadInternalBiddingAd() {

                    @Override
                    public final int getECPM() {
                        return ksRewardVideoAd.getECPM();
                    }

                    @Override
                    public final void setBidEcpm(int ecpm) {
                        ksRewardVideoAd.setBidEcpm(ecpm);
                    }
                });
            }
            return Optional.absent();
        }, new Logger(StringDecryptor.decrypt("")));
    }

    @NonNull
    public static KwadAdBidding ofKsSplashScreenAd(@NonNull OptionalProvider<KsSplashScreenAd> optionalProvider) {
        return of(() -> {
            Optional<KsSplashScreenAd> ifPresent = optionalProvider.get();
            if (ifPresent.isPresent()) {
                KsSplashScreenAd ksSplashScreenAd = ifPresent.get();
                return Optional.of(new KwadInternalBiddingAd() {

                    @Override
                    public final int getECPM() {
                        return ksSplashScreenAd.getECPM();
                    }

                    @Override
                    public final void setBidEcpm(int ecpm) {
                        ksSplashScreenAd.setBidEcpm(ecpm);
                    }
                });
            }
            return Optional.absent();
        }, new Logger(StringDecryptor.decrypt("")));
    }

    /**
     * Call this after an auction has produced its result. It changes nothing unless a best source
     * exists and matches baseAd, so a lost auction or an empty one leaves the ad's bid untouched.
     */
    public final void processBiddingResult(@NonNull BiddingResultCallback.BiddingResult biddingResult, @NonNull BaseAd<?> baseAd) {
        Optional<ResultGatherer.Task2> ifPresent = biddingResult.getBestSource();
        if (ifPresent.isPresent()) {
            ResultGatherer.Task2 biddingRule = ifPresent.get();
            // The match check keeps a win by some other ad from being reported on this one.
            if (biddingRule.matches(baseAd)) {
                // The source's priority is used as the winning price, and an absent priority
                // becomes 0. For example, a priority of 200 leads to setBidEcpm(200) on the
                // current ad.
                biddingSucceed(biddingRule.getPriority().or(0));
            }
        }
    }

    /**
     * The shared surface of the SDK ad types, so `of` needs only one code path for all of them.
     */
    public interface KwadInternalBiddingAd {
        int getECPM();

        void setBidEcpm(int ecpm);
    }

    /**
     * A logger per factory, keyed by a class name fixed at construction. `of` calls i when a value
     * is found and w when it is absent.
     */
    public static class Logger {
        @NonNull
        public final String className;

        public Logger(@NonNull String className) {
            this.className = className;
        }

        public void i(@NonNull String tag, @NonNull String msg) {

        }

        public void w(@NonNull String tag, @NonNull String msg) {

        }
    }
}
