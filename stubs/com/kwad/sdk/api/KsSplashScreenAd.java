/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A splash ad whose view is a plain view; a click on it also ends the splash. */
public class KsSplashScreenAd {

    private int bidEcpm;

    KsSplashScreenAd() {
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        return PlainAdView.create(context, () -> {
            if (listener != null) {
                listener.onAdShowStart();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdShowEnd();
            }
        });
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
