/*
 * Provides a static attach hook that takes a fragment and a request config; its body does nothing
 * with either.
 */
package app.ad.flow.nativead;

import sdk.ads.flow.model.AdRequestConfig;

public final class ActivityHolder {

    public static void attach(Fragments.BaseFragment fragment, AdRequestConfig adapter) {
        // Intentionally empty.
    }
}
