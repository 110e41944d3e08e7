package app.ad.flow.reward.nativead;

import lib.sdk.flow.model.AdData;

/** The default of {@link AdError2.Listener#onAdData}: a listener that does not read the ad's data ignores it. */
public final class LoadListenerDefaults {

    private LoadListenerDefaults() {
    }

    public static void onAdData(AdError2.Listener listener, AdData data) {
    }
}
