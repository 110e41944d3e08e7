package app.ad.flow.reward.nativead.callback;

import lib.sdk.flow.model.AdInfo;

/** The default of {@link NativeAdListener#onAdInfo}: a listener that does not read the ad's info ignores it. */
public final class NativeAdListenerDefaults {

    private NativeAdListenerDefaults() {
    }

    public static void onAdInfo(NativeAdListener listener, AdInfo info) {
    }
}
