/*
 * Static factories that wrap a listener of one callback type in an adapter of another. Each takes
 * the ad plus the listener so that it fits ListUtils.create. Two of them pick the wrapper from the
 * ad itself.
 */
package app.ads.listeners;

import ad.base.AbstractAd;
import ad.base2.InterstitialAdBase;
import ads.nativead.holder.BaseNativeAd;

/**
 * Factory methods that wrap ad listeners into the listener type an ad expects.
 */
public final class AdConfig2 {

  public static AdEventListener createAdapter(AbstractAd MaskParams, AdEventListener2 listen) {
    return new BaseAdapter(listen);
  }

  public static AdView createThrottle(BaseNativeAd pie, AdEventListener2 mapper) {
    return new ClickThrottle(mapper);
  }

  public static AdEventListener3 createForwarder(AbstractAd MaskParams, AdEventCallback mapper) {
    return new ForwardingAdListener(mapper);
  }

  public static AdEventListener3 createVideoListener(AbstractAd MaskParams, AdEventListener3 mapper1) {
    // With video completion callbacks, StringUtils passes every call straight through. Otherwise
    // StickerView drops onAdLoaded and reports it just before onAdDismissed.
    if (MaskParams.isVideoCompletionCallbackSupported()) {
      return new StringUtils(mapper1);
    }
    return new StickerView(mapper1);
  }

  public static AdEventCallback createCallback(InterstitialAdBase MaskParams, AdEventListener3 mapper) {
    // Video-type interstitials get AdEventObserver, which sends the delegate a fresh TypeInfo
    // before each dismissal.
    if(MaskParams.isVideoType()){
      return new AdEventObserver(mapper);
    }else{
      return new IllegalStateFailure(mapper);
    }

  }

  public static AdEventListener2 createInterstitialListener(InterstitialAdBase ad, AdEventListener mapper) {
    return new DismissTrackingListener(mapper);
  }


  public static AdView createViewListener(BaseNativeAd KKontentBase, AdEventCallback mapper) {
    return new Unit(mapper);
  }

}
