package ad.event;

import ads.nativead.holder.NativeAdBridge;

public class AdStatus extends NativeAdBridge {
    @Override
    public String toString() {
        return super.toString();
    }
}
