package app.ads.listeners;

import ads.config.TypeInfo;

/**
 * Forwards all callbacks to [delegate], except that [onAdRendered] is only reported to it
 * when the ad is dismissed.
 */
public final class StickerView implements AdEventListener3 {

  public final AdEventListener3 delegate;

  public StickerView(AdEventListener3 delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onAdClicked() {
    delegate.onAdClicked();
  }

  @Override
  public void onAdDismissed() {
    // Rendered is reported just before dismissal, so the delegate sees it once, and only for ads
    // that are dismissed.
    delegate.onAdLoaded();
    delegate.onAdDismissed();
  }

  @Override
  public void onAdInfo(TypeInfo TypeInfo) {
    delegate.onAdInfo(TypeInfo);
  }

  @Override
  public void onAdImpression() {
    delegate.onAdImpression();
  }

  /**
   * Dropped here, so the delegate never receives a second rendered event.
   */
  @Override
  public void onAdLoaded() {
    // Do nothing
  }
}
