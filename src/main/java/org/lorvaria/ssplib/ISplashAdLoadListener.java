/*
 * Told the loaded splash ad, or a failure; here the code comes before the error, unlike the other
 * load listeners.
 */
package org.lorvaria.ssplib;

public interface ISplashAdLoadListener {
    void onAdLoaded(ISspSplashAd ad);

    void onFailed(int code, String error);
}
