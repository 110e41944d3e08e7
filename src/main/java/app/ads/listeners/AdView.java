/*
 * Native ad listener that is also told when the ad is dismissed.
 */
package app.ads.listeners;

public interface AdView extends NativeAdEventListener {

  void onAdDismissed();
}
