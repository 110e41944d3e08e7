/*
 * Registers the GDTUnionNativeExpressAAd class with an AdapterRegistry and reports WorkThread as
 * its Adapter.ThreadMode.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.gdtunion.adapter.GDTUnionNativeExpressAAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

@Keep
public final class GDTUnionNativeExpressAAd_Registrant implements AdapterRegistrar {

    @MainThread
    @Keep
    @Override
    public final void registerWith(@NonNull AdapterRegistry adapterRegistry) {
        // Only the class literal reaches the registry; this call constructs no adapter.
        adapterRegistry.registerAdapter(GDTUnionNativeExpressAAd.class);
    }

    @MainThread
    @NonNull
    @Keep
    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Constant WorkThread, shared with the other GDTUnion and GroMore registrants.
        return Adapter.ThreadMode.WorkThread;
    }
}
