package app.ad.flow.reward.nativead.callback;

import lib.sdk.flow.error.nativead.AdErrorInfo;
import lib.sdk.flow.model.AdInfo;

/** What happens to the backup interstitial of the reward flow. */
public interface NativeAdListener {
    void onAdLoaded();

    void onAdImpression();

    void onAdClosed();

    void onAdFailed(AdErrorInfo errorInfo);

    void onAdInfo(AdInfo info);
}
