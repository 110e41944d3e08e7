/*
 * Reports a bid price for a third-party ad and checks a bidding result against a given ad. The
 * `of` factory builds an instance whose `eCPM` asks the supplied provider for the current bidder
 * on every call. It logs the bidder's price and returns it, or logs a warning and returns absent
 * when no bidder is available. `processBiddingResult` compares the result's best source with the
 * ad and then looks for a matching reason entry. The nested `Logger`'s methods have empty bodies,
 * so these log calls write nothing.
 */
package org.lorvaria.mediation.ssp;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.ssplib.Bidder;

import app.bidding.sort.ResultGatherer;

import app.bidding.sort.BiddingResultCallback;

import ad.event.BaseAd;

import app.util.core.OptionalProvider;

import app.display.hdr.device.StringDecryptor;

public abstract class MeiShuAdBidding {
    public static final String TAG = StringDecryptor.decrypt("IwNdMQQPDWk5DBUMVicATzlqBQ==");
    /**
     * The provider is read lazily, so one instance returns absent before the ad loads and the
     * price afterwards, with no need to rebuild it.
     */
    @NonNull
    public static MeiShuAdBidding of(@NonNull final OptionalProvider<Bidder> thirdAdProvider, @NonNull final Logger logger) {
        return new MeiShuAdBidding() {
            @NonNull
            @Override
            public final Optional<Integer> eCPM() {
                Optional<Bidder> optional = thirdAdProvider.get();
                if (optional.isPresent()) {
                    Integer eCPM = optional.get().eCPM() ;

                    logger.i(StringDecryptor.decrypt("BClpGEVI"), StringDecryptor.decrypt("BClpGFdB") + eCPM);
                    // A bidder that returns a null price yields absent here rather than an
                    // exception.
                    return Optional.fromNullable(eCPM);
                } else {
                    logger.w(StringDecryptor.decrypt("BClpGEVI"), StringDecryptor.decrypt("BClpGFdBC1smCA8e"));
                    return Optional.absent();
                }
            }
        };
    }

    @NonNull
    public abstract Optional<Integer> eCPM();

    /**
     * Returns early when the best source's rule matches the ad; otherwise it searches the reason
     * entries for a key matching the same ad.
     */
    public final void processBiddingResult(@NonNull BiddingResultCallback.BiddingResult result, @NonNull BaseAd<?> ad) {
        Optional<ResultGatherer.Task2> optional = result.getBestSource();
        if (optional.isPresent()) {
            ResultGatherer.Task2 rule = optional.get();
            rule.getPriority().or(-1);
            if (rule.matches(ad)) {
                return;
            }
        }
        if (result.findReason(entry -> entry.getKey().matches(ad)).isPresent()) {
            // The matching entry is looked up but not used further.
        }
    }

    /**
     * Keeps the class name it is constructed with; `i` and `w` take a method name and a message.
     */
    public static class Logger {
        @NonNull
        public final String className;

        public Logger(@NonNull String className) {
            this.className = className;
        }

        public void i(@NonNull String methodName, @NonNull String message) {
        }

        public void w(@NonNull String methodName, @NonNull String message) {
        }
    }
}
