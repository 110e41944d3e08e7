package sdk.core.flow.listener;

import ads.config.TypeInfo;

/**
 * Events of a shown ad. onAdRewarded comes only from a reward ad whose reward the network
 * confirmed.
 */
public interface AdEventListener {
    void onAdImpression();

    void onAdClicked();

    void onAdDismissed();

    void onAdRewarded(TypeInfo rewardItem);
}
