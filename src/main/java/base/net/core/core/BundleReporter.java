package base.net.core.core;

import android.os.Bundle;

import ad.mediation.cache.ad.AdEventObserver;

/**
 * Sends a bundle of ad settings to the app's tracker.
 */
public final class BundleReporter {

    private BundleReporter() {
    }

    public static void sendBundle(Bundle bundle) {
        AdEventObserver.log(bundle);
    }
}
