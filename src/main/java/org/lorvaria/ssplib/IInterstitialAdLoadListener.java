/*
 * Told the loaded SSP interstitial ad, or the failure message and code.
 */
package org.lorvaria.ssplib;

public interface IInterstitialAdLoadListener {
    void loadSuccess(SspInterstitialAd interstitialAd);

    void loadFail(String message, int code);
}
