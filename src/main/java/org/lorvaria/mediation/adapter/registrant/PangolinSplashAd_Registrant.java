/*
 * Gives the PangolinSplashAd adapter class to an AdapterRegistry and reports main-thread
 * initialization for it; @Keep keeps the class and both methods intact under code shrinking.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.pangolin.adapter.PangolinSplashAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

/**
 * Adapter class registrar.
 */
@Keep
public final class PangolinSplashAd_Registrant implements AdapterRegistrar {
  @Keep
  @Override
  @MainThread
  public void registerWith(@NonNull AdapterRegistry registry) {
    // The class literal is handed over as is, and no object is created.
    registry.register(PangolinSplashAd.class);
  }

  @Keep
  @Override
  @MainThread
  @NonNull
  public Adapter.ThreadMode initializeThread() {
    // This method unconditionally returns MainThread.
    return Adapter.ThreadMode.MainThread;
  }
}
