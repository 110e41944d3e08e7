package app.ads.listeners;

public interface AdEventListener3 extends AdError3 {
  void onAdLoaded();
}
