package app.ad.flow.reward.nativead;

import android.app.Activity;

import app.ad.flow.reward.nativead.callback.NativeAdListener;

/**
 * The backup interstitial of the reward flow. No ad network stands behind it in this build, so a
 * request answers no fill: the listener hears onAdFailed and nothing is shown or rewarded.
 */
public class Intrinsics {

    public NativeAdListener listener;

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void request(int adType, boolean preload, boolean interstitial) {
        if (listener != null) {
            listener.onAdFailed(null);
        }
    }

    /** Shows the loaded ad; with no ad loaded there is nothing to show. */
    public void show(Activity activity, int adType, boolean interstitial) {
    }
}
