/*
 * Told when the user clicks, sees or closes an SSP interstitial ad.
 */
package org.lorvaria.ssplib;

public interface IInterstitialAdEventListener {
    void onClick();

    void onImpression();

    void onClose();
}
