/*
 * Adapts an AdEventCallback to AdEventListener3. Load, click, impression and dismissal events are
 * forwarded to the delegate unchanged, while onAdInfo calls are discarded and never reach the
 * delegate.
 */
package app.ads.listeners;

import ads.config.TypeInfo;

public final class ForwardingAdListener implements AdEventListener3 {
  public final AdEventCallback delegate;

  public ForwardingAdListener(AdEventCallback delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onAdLoaded() {
    delegate.onAdLoaded();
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
    delegate.onAdDismissed();
  }

  @Override
  public final void onAdInfo(TypeInfo typeInfo) {
    // No-op.
  }
}
