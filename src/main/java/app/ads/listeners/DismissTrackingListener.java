/*
 * Adapts an AdEventListener to AdEventListener2. Clicks and impressions pass straight through, and
 * a dismissal also sends a fresh TypeInfo.
 */
package app.ads.listeners;

import ads.config.TypeInfo;

public final class DismissTrackingListener implements AdEventListener2 {
  public final AdEventListener delegate;

  public DismissTrackingListener(AdEventListener delegate) {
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
    // The info call runs first, so the delegate has it before it handles the dismissal.
    delegate.onAdInfo(new TypeInfo());
    delegate.onAdDismissed();
  }
}
