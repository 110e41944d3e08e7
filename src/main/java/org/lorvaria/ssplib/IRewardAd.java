/*
 * An SSP rewarded ad that bids with its price, expires, shows and is destroyed.
 */
package org.lorvaria.ssplib;

public interface IRewardAd extends Bidder {
    long getExpireTimeMills();

    void show();

    void setEventListener(IRewardAdEventListener listener);

    void destroy();
}
