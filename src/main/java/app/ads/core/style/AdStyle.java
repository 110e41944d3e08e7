package app.ads.core.style;

/**
 * How an ad of the mediation layer is shown; each adapter answers one of these from onHulkAdStyle().
 * Names that the callers use for the same style stand side by side.
 */
public enum AdStyle {
    DEFAULT,
    attemptCount,
    NATIVE,
    NATIVE_STYLE,
    NATIVE_BANNER,
    NATIVE_EXPRESS,
    EXPRESS,
    feed,
    DRAW,
    DRAW_EXPRESS,
    BANNER,
    INTERSTITIAL,
    faceFusionResultLive,
    layer,
    FULL_SCREEN,
    FULLSCREEN,
    REWARD,
    REWARD_VIDEO,
    SPLASH;

    public final String displayName = name().toLowerCase(java.util.Locale.ROOT);
}
