package base.ui.common.module.home.contract;

import android.content.Context;

/**
 * The home screen as its presenters see it: its context, the ad states, the VIP trial countdown
 * and messages.
 */
public interface AppConfig {
    Context getAppContext();

    void onAdLoading();

    void onAdLoaded();

    void onAdClosed();

    void onAdFailed();

    void onAdClicked();

    void onCountdown(long leftTime);

    void showMessage(String message);
}
