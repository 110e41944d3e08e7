package com.feature.core.base.ad;

/** Stands in for the ad SDK's preloader of the picture selector's ads: no ad network here, so nothing is loaded. */
public final class AdEventObserver {
    private static final AdEventObserver INSTANCE = new AdEventObserver();

    private AdEventObserver() {
    }

    public static AdEventObserver getInstance() {
        return INSTANCE;
    }

    public void preload() {
    }
}
