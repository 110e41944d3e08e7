package sdk.core.flow.type;

/**
 * The ad formats the flow SDK loads.
 */
public enum AdType {
    DEFAULT,
    REWARD,
    INTERSTITIAL,
    NATIVE,
    BANNER
}
