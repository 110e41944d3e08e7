/*
 * Hands the PangolinNativeExpressAd adapter class to an AdapterRegistry and reports that this
 * adapter initializes on the main thread; @Keep stops code shrinking from removing or renaming the
 * class and its methods.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeExpressAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

/**
 * Adapter class registrar.
 */
@Keep
public final class PangolinNativeExpressAd_Registrant implements AdapterRegistrar {
  @Keep
  @Override
  @MainThread
  public void registerWith(@NonNull AdapterRegistry registry) {
    // Passes the class literal, so no adapter instance is built in this method.
    registry.register(PangolinNativeExpressAd.class);
  }

  @Keep
  @Override
  @MainThread
  @NonNull
  public Adapter.ThreadMode initializeThread() {
    // The value is fixed: the method always returns MainThread.
    return Adapter.ThreadMode.MainThread;
  }
}
