/*
 * Extends AdEventListener with a callback that fires when an ad finishes loading.
 */
package app.ads.listeners;

public interface AdEventListener3 extends AdEventListener {
  void onAdLoaded();
}
