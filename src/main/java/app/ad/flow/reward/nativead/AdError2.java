package app.ad.flow.reward.nativead;

import lib.sdk.flow.error.nativead.AdErrorInfo;
import lib.sdk.flow.model.AdData;

/**
 * The primary ad of the reward flow. No ad network stands behind it in this build, so a load
 * answers no fill: the listener hears onAdFailed and nothing is shown or rewarded.
 */
public class AdError2 {

    public interface Listener {
        void onAdLoaded();

        void onAdImpression();

        void onAdClosed();

        void onAdFailed(AdErrorInfo error);

        void onAdError(AdErrorInfo errorInfo);

        void onAdClicked();

        void onAdData(AdData data);
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(String adId, String scene) {
        if (listener != null) {
            listener.onAdFailed(null);
        }
    }

    /** Shows the loaded ad; with no ad loaded there is nothing to show. */
    public void show() {
    }

    public void close() {
    }

    public void dismiss(String reason) {
        listener = null;
    }
}
