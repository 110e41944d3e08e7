package ad.event;

import ads.nativead.holder.NativeAdBridge;

public class AdStatus extends NativeAdBridge {
    // Whether a video interstitial starts without sound.
    public boolean autoPlayMuted;

    @Override
    public String toString() {
        return super.toString();
    }
}
