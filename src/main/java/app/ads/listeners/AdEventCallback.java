/*
 * Adds a notification for a finished ad load to the AdEventListener2 callbacks.
 */
package app.ads.listeners;

public interface AdEventCallback extends AdEventListener2 {
  void onAdLoaded();
}
