/*
 * Connects the app's bidding result to a GDT ad. Subclasses read the ad's eCPM level and hand a
 * winning price back, and processBiddingResult calls biddingSucceed only when the best source
 * matches this BaseAd. ofUnifiedInterstitialAD builds one over a provider that may hold no ad yet.
 */
package org.lorvaria.mediation.gdtunion.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ad.event.BaseAd;
import app.bidding.sort.BiddingResultCallback;
import app.bidding.sort.ResultGatherer;
import app.util.core.OptionalProvider;

/** Bidding of a GDT ad: its eCPM level, and the winning price handed back to the SDK. */
public abstract class GDTUnionAdBidding {

    @NonNull
    public abstract Optional<Integer> eCPM();

    public abstract void biddingSucceed(int ecpm);

    @NonNull
    public static GDTUnionAdBidding ofUnifiedInterstitialAD(@NonNull final OptionalProvider<UnifiedInterstitialAD> provider) {
        return new GDTUnionAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                // The provider is read on every call, so an ad loaded after creation is seen; with
                // no ad the eCPM is absent.
                Optional<UnifiedInterstitialAD> ad = provider.get();
                return ad.isPresent() ? Optional.of(ad.get().getECPMLevel()) : Optional.absent();
            }

            @Override
            public void biddingSucceed(int ecpm) {
                Optional<UnifiedInterstitialAD> ad = provider.get();
                // With no ad present, the winning price is dropped.
                if (ad.isPresent()) {
                    ad.get().setBidECPM(ecpm);
                }
            }
        };
    }

    public final void processBiddingResult(@NonNull BiddingResultCallback.BiddingResult biddingResult, @NonNull BaseAd<?> baseAd) {
        Optional<ResultGatherer.Task2> best = biddingResult.getBestSource();
        // The price passed is the winner's priority, or 0 when it has none; a winning priority of
        // 120 calls biddingSucceed(120).
        if (best.isPresent() && best.get().matches(baseAd)) {
            biddingSucceed(best.get().getPriority().or(0));
        }
    }
}
