package app.common.core.lib.ads.model;

import ads.config.NativeAdWrapper;

/** A feed row of type 768: the native ad loaded for an ad placement. */
public final class AdEventObserver {
    private final int position;
    private final NativeAdWrapper ad;

    public AdEventObserver(int position, NativeAdWrapper ad) {
        this.position = position;
        this.ad = ad;
    }

    public final int getPosition() {
        return this.position;
    }

    public final NativeAdWrapper getAd() {
        return this.ad;
    }
}
