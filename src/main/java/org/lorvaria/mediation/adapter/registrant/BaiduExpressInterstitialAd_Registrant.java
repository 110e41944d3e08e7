/*
 * Hands the BaiduExpressInterstitialAd class to an AdapterRegistry and reports a fixed thread mode
 * for it; @Keep protects the class and methods from code shrinking.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.baidu.adapter.BaiduExpressInterstitialAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

@Keep
public final class BaiduExpressInterstitialAd_Registrant implements AdapterRegistrar {

    @MainThread
    @Keep
    @Override
    public final void registerWith(@NonNull AdapterRegistry adapterRegistry) {
        // Only the class literal is passed; no adapter object is created here.
        adapterRegistry.registerAdapter(BaiduExpressInterstitialAd.class);
    }

    @MainThread
    @NonNull
    @Keep
    @Override
    public final Adapter.ThreadMode initializeThread() {
        // Constant result; every Baidu registrant returns MainThread.
        return Adapter.ThreadMode.MainThread;
    }
}
