/*
 * Registers BaiduNativeExpressNewAd, a separate adapter class from BaiduNativeExpressAd, with an
 * AdapterRegistry and reports MainThread as its Adapter.ThreadMode.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressNewAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

@Keep
public final class BaiduNativeExpressNewAd_Registrant implements AdapterRegistrar {

    @MainThread
    @Keep
    @Override
    public final void registerWith(@NonNull AdapterRegistry adapterRegistry) {
        // Passes the class, not an object, so no adapter is constructed by this call.
        adapterRegistry.registerAdapter(BaiduNativeExpressNewAd.class);
    }

    @MainThread
    @NonNull
    @Keep
    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Constant result.
        return Adapter.ThreadMode.MainThread;
    }
}
