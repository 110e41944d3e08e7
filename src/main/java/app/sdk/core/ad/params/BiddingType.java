package app.sdk.core.ad.params;

/**
 * How an ad source was chosen: by the waterfall's order (NONE) or by a bidding round; the code goes
 * into the tracking events as the display sort type.
 */
public enum BiddingType {
    NONE(0),
    BIDDING(1);

    public final int code;

    BiddingType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
