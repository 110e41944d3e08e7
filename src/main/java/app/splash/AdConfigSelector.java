/*
 * Kotlin one-argument function object that, given an ad load request, returns that request's
 * network adapter. Its shared INSTANCE is passed as a method reference to the presenter's
 * transform call in the splash loader's impression handler.
 */
package app.splash;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaseNetworkAdapter;

public final class AdConfigSelector extends Lambda<BaseNetworkAdapter> implements Function1<AdLoadRequest, BaseNetworkAdapter> {
    public static final AdConfigSelector INSTANCE = new AdConfigSelector();

    public AdConfigSelector() {
        super(1);
    }

    @Override
    public final BaseNetworkAdapter invoke(AdLoadRequest useMediationAdConfiguration) {
        Intrinsics.checkNotNullParameter(useMediationAdConfiguration, "$this$useMediationAdConfiguration");
        return useMediationAdConfiguration.getAdapter();
    }
}
