package app.ads.util;

/**
 * The app's ad settings by placement name: the strategy and the unit id (pid) configured for it.
 */
public interface TextTransformer {
    /**
     * Returns the strategy configured for the placement.
     */
    String getAdStrategy(String pid);

    /**
     * Returns the ad unit id configured for the placement.
     */
    String getAdPid(String pid);
}
