/*
 * Lets a load source report whether it takes part in bidding and, when known, its bid eCPM.
 */
package app.bidding.sort;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface BiddingSource {
    boolean isBiddingSupported();

    @NonNull
    Optional<Integer> getBiddingECPM();
}
