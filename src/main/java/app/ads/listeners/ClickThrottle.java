/*
 * Each callback goes to the delegate at once, with no filtering or delay, so an AdEventListener2
 * can serve wherever an AdView is expected.
 */
package app.ads.listeners;

/**
 * Forwards all [AdView] callbacks to an [AdEventListener2].
 */
public final class ClickThrottle implements AdView {

  public final AdEventListener2 delegate;

  public ClickThrottle(AdEventListener2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onAdClicked() {
    delegate.onAdClicked();
  }

  @Override
  public void onAdDismissed() {
    delegate.onAdDismissed();
  }

  @Override
  public void onAdImpression() {
    delegate.onAdImpression();
  }
}
