/*
 * Told the loaded SSP native ad, or the failure message and code.
 */
package org.lorvaria.ssplib;

public interface INativeAdLoadListener {
    void loadSuccess(ISspNativeAd nativeAd);

    void loadFail(String message, int code);
}
