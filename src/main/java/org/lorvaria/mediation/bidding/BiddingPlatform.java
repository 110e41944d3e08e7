package org.lorvaria.mediation.bidding;

/**
 * Terms of a bidding round: where a source came from, and why a source won or lost.
 */
public final class BiddingPlatform {

    /** The group a source took part from. */
    public enum From {
        WATERFALL,
        BIDDING_GROUP
    }

    /** Why a source was ranked where it is in a round's result. */
    public enum Reason {
    }
}
