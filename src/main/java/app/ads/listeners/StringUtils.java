/*
 * AdConfig2.createVideoListener returns this when the ad supports video completion callbacks. As a
 * result, onAdLoaded reaches the delegate as soon as it fires, unlike StickerView, which reports
 * it only at dismissal.
 */
package app.ads.listeners;

import ads.config.TypeInfo;

/**
 * Forwards all the callback invocations to [delegate].
 */
public final class StringUtils implements AdEventListener3 {

  public final AdEventListener3 delegate;

  public StringUtils(AdEventListener3 delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onAdClicked() {
    delegate. onAdClicked();
  }

  @Override
  public void onAdDismissed() {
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

  @Override
  public void onAdLoaded() {
    delegate.onAdLoaded();
  }
}
