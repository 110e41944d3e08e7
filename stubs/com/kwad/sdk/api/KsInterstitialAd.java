/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.api;

import android.app.Activity;

/** Never handed out: interstitial requests get no fill. */
public abstract class KsInterstitialAd {

    public abstract int getECPM();

    public abstract void setBidEcpm(int ecpm);

    public abstract int getMaterialType();

    public abstract void setAdInteractionListener(AdInteractionListener listener);

    public abstract void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
