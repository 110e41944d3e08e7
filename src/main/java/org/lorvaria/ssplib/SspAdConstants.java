package org.lorvaria.ssplib;

/** Constants of the SSP. */
public final class SspAdConstants {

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
