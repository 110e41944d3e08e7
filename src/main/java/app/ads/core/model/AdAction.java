package app.ads.core.model;

/**
 * What a click on a native ad does.
 */
public enum AdAction {
    NONE,
    none,
    DOWNLOAD,
    download,
    OPEN_URL,
    open,
    bannerUrl,
    LANDING,
    CALL
}
