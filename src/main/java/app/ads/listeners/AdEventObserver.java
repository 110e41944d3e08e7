package app.ads.listeners;

import ads.config.TypeInfo;

/**
 * Forwards all callbacks to an [AdEventListener3], reporting a new [TypeInfo] to it right
 * before the dismissal.
 */
public final class AdEventObserver implements AdEventCallback {

  public final AdEventListener3 delegate;

  public AdEventObserver(AdEventListener3 delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onAdClicked() {
    delegate.onAdClicked();
  }

  @Override
  public void onAdDismissed() {
    // A fresh TypeInfo goes out on every dismissal, ahead of onAdDismissed, so the delegate
    // already has it while handling the dismissal.
    delegate.onAdInfo(new TypeInfo());
    delegate.onAdDismissed();
  }

  @Override
  public void onAdImpression() {
    delegate.onAdImpression();
  }

  @Override
  public void onAdLoaded() {
    delegate.onAdLoaded();
  }
}
