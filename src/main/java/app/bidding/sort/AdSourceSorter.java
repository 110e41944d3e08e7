/*
 * Orders two gathered load results so the preferred one comes first, and returns them in a new
 * two-element array. When both results come from the waterfall, or neither does, each result's
 * record-name priority rank from BiddingCloudController decides the order. When exactly one comes
 * from the waterfall, the controller's waterfall and bidding-group type ranks decide which origin
 * wins.
 */
package app.bidding.sort;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.google.common.base.Strings;

import org.lorvaria.mediation.bidding.BiddingCloudController;
import org.lorvaria.mediation.bidding.BiddingPlatform;

public final class AdSourceSorter {
    /**
     * Returns both sources ordered by preference, the preferred one first.
     */
    @NonNull
    @Size(2)
    public static ResultGatherer.Task2[] sort(@NonNull final ResultGatherer.Task2 source, @NonNull final ResultGatherer.Task2 another) {
        // Index 0 receives the preferred result and index 1 the other; every branch fills both
        // slots.
        final ResultGatherer.Task2[] wrappers = new ResultGatherer.Task2[2];
        final BiddingPlatform.From sourceFrom = source.from();
        final BiddingPlatform.From anotherFrom = another.from();
        if (sourceFrom == BiddingPlatform.From.WATERFALL) {
            if (anotherFrom == BiddingPlatform.From.WATERFALL) {
                // A null record name becomes empty, and a name with no known priority ranks -1, so
                // any ranked source beats an unranked one.
                final int sourceRank = BiddingCloudController.AdSourcePriority.fromName(Strings.nullToEmpty(source.getRecord().getName())).transform(BiddingCloudController::rankOf).or(-1);
                final int anotherRank = BiddingCloudController.AdSourcePriority.fromName(Strings.nullToEmpty(another.getRecord().getName())).transform(BiddingCloudController::rankOf).or(-1);
                // Strictly greater wins; on a tie, such as two unranked names at -1 and -1, the
                // second argument is placed first.
                if (sourceRank > anotherRank) {
                    wrappers[0] = source;
                    wrappers[1] = another;
                } else {
                    wrappers[0] = another;
                    wrappers[1] = source;
                }
            } else if (BiddingCloudController.typeRank(BiddingCloudController.TypePriority.PRIORITY_WATERFALL) > BiddingCloudController.typeRank(BiddingCloudController.TypePriority.PRIORITY_BIDDING_GROUP)) {
                wrappers[0] = source;
                wrappers[1] = another;
            } else {
                wrappers[0] = another;
                wrappers[1] = source;
            }
        } else if (anotherFrom == BiddingPlatform.From.WATERFALL) {
            // Mirror of the case above with the roles swapped: the source wins only if the
            // bidding-group type rank is strictly higher.
            if (BiddingCloudController.typeRank(BiddingCloudController.TypePriority.PRIORITY_BIDDING_GROUP) > BiddingCloudController.typeRank(BiddingCloudController.TypePriority.PRIORITY_WATERFALL)) {
                wrappers[0] = source;
                wrappers[1] = another;
            } else {
                wrappers[0] = another;
                wrappers[1] = source;
            }
        } else {
            // Neither result is from the waterfall, so the same name-rank rule applies.
            final int sourceRank = BiddingCloudController.AdSourcePriority.fromName(Strings.nullToEmpty(source.getRecord().getName())).transform(BiddingCloudController::rankOf).or(-1);
            final int anotherRank = BiddingCloudController.AdSourcePriority.fromName(Strings.nullToEmpty(another.getRecord().getName())).transform(BiddingCloudController::rankOf).or(-1);
            if (sourceRank > anotherRank) {
                wrappers[0] = source;
                wrappers[1] = another;
            } else {
                wrappers[0] = another;
                wrappers[1] = source;
            }
        }
        return wrappers;
    }
}
