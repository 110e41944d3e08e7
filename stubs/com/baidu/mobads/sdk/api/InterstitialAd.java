/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/** Never fills: loadAd() answers no ad. */
public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public void showAd(Activity activity) {
    }

    public void destroy() {
        listener = null;
    }

    public interface InterstitialAdListener {
        void onAdReady();

        void onAdPresent();

        void onAdClick(InterstitialAd ad);

        void onAdDismissed();

        void onAdFailed(String message);
    }
}
