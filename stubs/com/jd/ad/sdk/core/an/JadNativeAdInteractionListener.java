/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void nativeAdBecomeVisible(JadNativeAd nativeAd);

    void nativeAdDidClick(JadNativeAd nativeAd, View view);

    void nativeAdDidClose(JadNativeAd nativeAd, View view);
}
