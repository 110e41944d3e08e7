/*
 * Registrant for GroMoreFullScreenInterstitialAd: registerWith gives its class to an
 * AdapterRegistry and initializeThread answers WorkThread; @Keep keeps shrinkers from removing or
 * renaming either.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.gromore.adapter.GroMoreFullScreenInterstitialAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

@Keep
public final class GroMoreFullScreenInterstitialAd_Registrant implements AdapterRegistrar {

    @MainThread
    @Keep
    @Override
    public final void registerWith(@NonNull AdapterRegistry adapterRegistry) {
        // Passes the type, not an instance.
        adapterRegistry.registerAdapter(GroMoreFullScreenInterstitialAd.class);
    }

    @MainThread
    @NonNull
    @Keep
    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Unconditional WorkThread, as in the other GroMore registrant.
        return Adapter.ThreadMode.WorkThread;
    }
}
