/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.api;

import android.app.Activity;

/** Never handed out: reward requests get no fill. */
public abstract class KsRewardVideoAd {

    public abstract int getECPM();

    public abstract void setBidEcpm(int ecpm);

    public abstract boolean isAdEnable();

    public abstract void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    public abstract void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
