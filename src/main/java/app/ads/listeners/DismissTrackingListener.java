package app.ads.listeners;

import ads.config.TypeInfo;

public final class DismissTrackingListener implements AdEventListener2 {
  public final AdError3 delegate;

  public DismissTrackingListener(AdError3 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onAdClicked() {
    delegate.onAdClicked();
  }

  @Override
  public final void onAdImpression() {
    delegate.onAdImpression();
  }

  @Override
  public final void onAdDismissed() {
    delegate.onAdDismissInfo(new TypeInfo());
    delegate.onAdDismissed();
  }
}
