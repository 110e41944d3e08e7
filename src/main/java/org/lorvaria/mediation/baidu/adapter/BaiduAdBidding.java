/*
 * Puts every kind of Baidu ad behind one bidding interface. The typed factories pass an eCPM
 * getter and a win method to the private of. That of wraps the ad the provider currently holds as
 * a BaiduInternalBiddingAd, which the public of then reads as an integer eCPM and uses to send the
 * win notice. processBiddingResult sends the win only when the round's best source matches the
 * given ad. The provider is asked again on each call, so the result follows whichever ad it holds
 * at that moment.
 */
package org.lorvaria.mediation.baidu.adapter;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;

import java.util.function.BiConsumer;
import java.util.function.Function;

import app.util.core.OptionalProvider;
import app.bidding.sort.BiddingResultCallback;
import app.bidding.sort.ResultGatherer;
import ad.event.BaseAd;

/**
 * A Baidu ad's part in bidding: its eCPM (Baidu gives it as the ad's eCPM level, a number in a string) and,
 * when the bidding picks this ad, the win notice with the winning price.
 */
public abstract class BaiduAdBidding {

    @NonNull
    public abstract Optional<Integer> eCPM();

    public abstract void biddingSucceed(int ecpm);

    @NonNull
    public static BaiduAdBidding of(@NonNull final OptionalProvider<BaiduInternalBiddingAd> thirdAdProvider) {
        return new BaiduAdBidding() {

            @NonNull
            @Override
            public final Optional<Integer> eCPM() {
                // A missing ad, a null level or a level that is not a whole number all give
                // absent; for example " 120 " trims to 120, while "12.5" gives absent.
                final Optional<BaiduInternalBiddingAd> ifPresent = thirdAdProvider.get();
                if (ifPresent.isPresent()) {
                    try {
                        return Optional.of(Integer.parseInt(ifPresent.get().getECPMLevel().trim()));
                    } catch (NumberFormatException | NullPointerException ignored) {
                        return Optional.absent();
                    }
                }
                return Optional.absent();
            }

            @Override
            public final void biddingSucceed(final int ecpm) {
                // With no ad present, the win notice is dropped.
                final Optional<BaiduInternalBiddingAd> ifPresent = thirdAdProvider.get();
                if (ifPresent.isPresent()) {
                    // The price goes to Baidu as the decimal string of the int; for example, 150
                    // is sent as "150".
                    ifPresent.get().biddingSuccess(String.valueOf(ecpm));
                }
            }
        };
    }

    @NonNull
    public static BaiduAdBidding ofFullScreenVideoAd(@NonNull OptionalProvider<FullScreenVideoAd> optionalProvider) {
        return of(optionalProvider, FullScreenVideoAd::getECPMLevel, FullScreenVideoAd::biddingSuccess);
    }

    @NonNull
    public static BaiduAdBidding ofRewardVideoAd(@NonNull OptionalProvider<RewardVideoAd> optionalProvider) {
        return of(optionalProvider, RewardVideoAd::getECPMLevel, RewardVideoAd::biddingSuccess);
    }

    @NonNull
    public static BaiduAdBidding ofExpressInterstitialAd(@NonNull OptionalProvider<ExpressInterstitialAd> optionalProvider) {
        return of(optionalProvider, ExpressInterstitialAd::getECPMLevel, ExpressInterstitialAd::biddingSuccess);
    }

    @NonNull
    public static BaiduAdBidding ofExpressResponse(@NonNull OptionalProvider<ExpressResponse> optionalProvider) {
        return of(optionalProvider, ExpressResponse::getECPMLevel, ExpressResponse::biddingSuccess);
    }

    @NonNull
    public static BaiduAdBidding ofNativeResponse(@NonNull OptionalProvider<NativeResponse> optionalProvider) {
        return of(optionalProvider, NativeResponse::getECPMLevel, NativeResponse::biddingSuccess);
    }

    /** The bidding part of one kind of Baidu ad, read through its eCPM level and win notice. */
    @NonNull
    private static <T> BaiduAdBidding of(@NonNull OptionalProvider<T> optionalProvider,
                                         @NonNull Function<T, String> level, @NonNull BiConsumer<T, String> win) {
        // Each get of the inner provider builds a new wrapper, so the level and win calls act on
        // the ad that optionalProvider holds at that moment.
        return of(() -> {
            Optional<T> ifPresent = optionalProvider.get();
            if (!ifPresent.isPresent()) {
                return Optional.absent();
            }
            T ad = ifPresent.get();
            return Optional.of(new BaiduInternalBiddingAd() {
                @Override
                public String getECPMLevel() {
                    return level.apply(ad);
                }

                @Override
                public void biddingSuccess(String price) {
                    win.accept(ad, price);
                }
            });
        });
    }

    public final void processBiddingResult(@NonNull BiddingResultCallback.BiddingResult biddingResult, @NonNull BaseAd<?> baseAd) {
        // Nothing is sent when there is no best source or when it does not match this ad.
        Optional<ResultGatherer.Task2> ifPresent = biddingResult.getBestSource();
        if (ifPresent.isPresent()) {
            ResultGatherer.Task2 biddingRule = ifPresent.get();
            if (biddingRule.matches(baseAd)) {
                // The price sent is the best source's priority, not this ad's own eCPM; a source
                // with no priority sends 0.
                biddingSucceed(biddingRule.getPriority().or(0));
            }
        }
    }

    /**
     * The two calls bidding needs from any Baidu ad type, so that a single implementation of
     * BaiduAdBidding serves them all.
     */
    public interface BaiduInternalBiddingAd {
        String getECPMLevel();

        void biddingSuccess(String price);
    }
}
