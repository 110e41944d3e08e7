/*
 * An SSP interstitial ad that bids with its price and reports events to its listener.
 */
package org.lorvaria.ssplib;

public interface IInterstitialAd extends Bidder {
    void show();

    String getClickType();

    long getExpireTimeMills();

    void setAdEventListener(IInterstitialAdEventListener listener);

    void destroy();
}
