/*
 * Told as an SSP rewarded ad shows, is clicked, rewards and closes.
 */
package org.lorvaria.ssplib;

public interface IRewardAdEventListener {
    void onAdDisplay();

    void onAdClick();

    void onAdReward();

    void onAdClose();
}
