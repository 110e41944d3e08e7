package app.ads.core.style;

/**
 * The creative kind of a native ad (image, video, feed ...).
 */
public enum AdCategory {
    DEFAULT,
    GENERAL,
    IMAGE,
    smallImage,
    largeImage,
    VIDEO,
    FEED,
    EXPRESS,
    DRAW
}
