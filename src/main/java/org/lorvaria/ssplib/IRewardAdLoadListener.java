/*
 * Told the loaded SSP rewarded ad, or the failure message and code.
 */
package org.lorvaria.ssplib;

public interface IRewardAdLoadListener {
    void loadSuccess(SspRewardAd ad);

    void loadFailed(String message, int code);
}
