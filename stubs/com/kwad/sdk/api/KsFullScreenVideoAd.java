/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.api;

import android.app.Activity;

/** Never handed out: full-screen video requests get no fill. */
public abstract class KsFullScreenVideoAd {

    public abstract int getECPM();

    public abstract void setBidEcpm(int ecpm);

    public abstract boolean isAdEnable();

    public abstract void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    public abstract void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
