/*
 * Two-argument factory that turns a listener of type F into one of type T for a given ad. Each
 * constant binds one AdConfig2 method to a typed instance, so callers can pass a conversion around
 * as a value. The annotation restricts use to the same library group.
 */
package app.ads.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import ad.base.AbstractAd;
import ad.base2.InterstitialAdBase;
import ads.nativead.holder.BaseNativeAd;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ListUtils<Ad, F extends NativeAdEventListener, T extends NativeAdEventListener> {

  ListUtils<InterstitialAdBase<?>, AdEventListener, AdEventListener2>
      createInterstitialListener = AdConfig2::createInterstitialListener;
  ListUtils<InterstitialAdBase<?>, AdEventListener3, AdEventCallback> createCallback =
      AdConfig2::createCallback;
  ListUtils<AbstractAd<?>, AdEventListener3, AdEventListener3> createVideoListener =
      AdConfig2::createVideoListener;
  ListUtils<BaseNativeAd<?>, AdEventCallback, AdView> createViewListener =
      AdConfig2::createViewListener;
  ListUtils<BaseNativeAd<?>, AdEventListener2, AdView> createThrottle =
      AdConfig2::createThrottle;
  ListUtils<AbstractAd<?>, AdEventCallback, AdEventListener3>
      createForwarder = AdConfig2::createForwarder;
  ListUtils<AbstractAd<?>, AdEventListener2, AdEventListener>
      createAdapter = AdConfig2::createAdapter;

  /**
   * Both arguments and the result are declared non-null, and every AdConfig2 implementation
   * returns a newly built wrapper.
   */
  @NonNull
  T create(@NonNull Ad ad, @NonNull F listener);
}
