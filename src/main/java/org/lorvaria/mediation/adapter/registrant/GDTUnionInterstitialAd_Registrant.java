/*
 * Registers the GDTUnionInterstitialAd class with an AdapterRegistry and reports WorkThread as its
 * Adapter.ThreadMode, unlike the Baidu registrants, which report MainThread.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.gdtunion.adapter.GDTUnionInterstitialAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

@Keep
public final class GDTUnionInterstitialAd_Registrant implements AdapterRegistrar {

    @MainThread
    @Keep
    @Override
    public final void registerWith(@NonNull AdapterRegistry adapterRegistry) {
        // Still annotated for the main thread; only the thread mode returned below differs.
        adapterRegistry.registerAdapter(GDTUnionInterstitialAd.class);
    }

    @MainThread
    @NonNull
    @Keep
    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Constant WorkThread.
        return Adapter.ThreadMode.WorkThread;
    }
}
