/*
 * Connects BaiduInterstitialFullScreenAd to the mediation registry: registerWith adds its class,
 * and initializeThread reports MainThread for it. @Keep guards both against removal or renaming by
 * shrinkers.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.baidu.adapter.BaiduInterstitialFullScreenAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

@Keep
public final class BaiduInterstitialFullScreenAd_Registrant implements AdapterRegistrar {

    @MainThread
    @Keep
    @Override
    public final void registerWith(@NonNull AdapterRegistry adapterRegistry) {
        // Passes the class object itself; nothing is instantiated.
        adapterRegistry.registerAdapter(BaiduInterstitialFullScreenAd.class);
    }

    @MainThread
    @NonNull
    @Keep
    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Unconditional MainThread, matching the other Baidu registrants.
        return Adapter.ThreadMode.MainThread;
    }
}
