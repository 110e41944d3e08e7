/*
 * Performs the same mapping as AdConfigSelector: a one-argument Kotlin function object that
 * returns the request's network adapter. Its INSTANCE is what the splash loader's failed-to-show
 * handler passes to the presenter's transform to pick the adapter to preload with.
 */
package app.splash;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaseNetworkAdapter;

public final class AdConfigSelector1 extends Lambda<BaseNetworkAdapter> implements Function1<AdLoadRequest, BaseNetworkAdapter> {
    public static final AdConfigSelector1 INSTANCE = new AdConfigSelector1();

    public AdConfigSelector1() {
        super(1);
    }

    @Override
    public final BaseNetworkAdapter invoke(AdLoadRequest useMediationAdConfiguration) {
        Intrinsics.checkNotNullParameter(useMediationAdConfiguration, "$this$useMediationAdConfiguration");
        return useMediationAdConfiguration.getAdapter();
    }
}
