/*
 * Hands the PangolinNativeFeedAd adapter class to an AdapterRegistry and declares main-thread
 * initialization for it; @Keep preserves the class and both methods under code shrinking.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeFeedAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

/**
 * Adapter class registrar.
 */
@Keep
public final class PangolinNativeFeedAd_Registrant implements AdapterRegistrar {
  @Keep
  @Override
  @MainThread
  public void registerWith(@NonNull AdapterRegistry registry) {
    // Only the class object is registered here, and nothing is instantiated.
    registry.register(PangolinNativeFeedAd.class);
  }

  @Keep
  @Override
  @MainThread
  @NonNull
  public Adapter.ThreadMode initializeThread() {
    // There is no branch, so callers always get MainThread.
    return Adapter.ThreadMode.MainThread;
  }
}
