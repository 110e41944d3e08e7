package app.ad.flow.reward.nativead.callback;

import androidx.annotation.Nullable;

import lib.sdk.flow.error.nativead.AdErrorInfo;

/** What happens to the primary ad of the reward flow. */
public interface AdEventListener {
    void onAdLoaded();

    void onAdImpression();

    void onAdFailed(@Nullable AdErrorInfo error);

    void onAdClose();

    void onAdClick();
}
