/*
 * Supplies the PangolinNativeFeedExpressAd adapter class to an AdapterRegistry and states that its
 * initialization runs on the main thread; @Keep holds the class and methods through shrinking and
 * renaming.
 */
package org.lorvaria.mediation.adapter.registrant;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeFeedExpressAd;

import adapter.AdapterRegistry;
import adapter.AdapterRegistrar;

/**
 * Adapter class registrar.
 */
@Keep
public final class PangolinNativeFeedExpressAd_Registrant implements AdapterRegistrar {
  @Keep
  @Override
  @MainThread
  public void registerWith(@NonNull AdapterRegistry registry) {
    // The class is registered by its class literal, with no instance created here.
    registry.register(PangolinNativeFeedExpressAd.class);
  }

  @Keep
  @Override
  @MainThread
  @NonNull
  public Adapter.ThreadMode initializeThread() {
    // The return value is constant MainThread, matching the @MainThread annotations.
    return Adapter.ThreadMode.MainThread;
  }
}
