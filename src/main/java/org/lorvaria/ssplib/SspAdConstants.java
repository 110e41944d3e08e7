package org.lorvaria.ssplib;

/** Constants of the SSP. */
public final class SspAdConstants {

    /** Load error: the server url is not set. */
    public static final int ERROR_NO_SERVER = -1001;
    /** Load error: the server's answer could not be read. */
    public static final int ERROR_BAD_RESPONSE = -1002;
    /** Load error: the answer holds no offer for the placement. */
    public static final int ERROR_NO_FILL = -1003;
    /** Load error: the request could not be built or sent. */
    public static final int ERROR_REQUEST = -1004;

    private SspAdConstants() {
    }

    /** The kinds of ad the SSP serves. */
    public enum AD_TYPE {
        SPLASH,
        NATIVE_IMAGE,
        NATIVE_VIDEO,
        INTERSTITIAL_IMAGE,
        INTERSTITIAL_VIDEO,
        REWARD_VIDEO
    }
}
