package base.ui.common.module.home.contract;

import android.content.Context;

import app.billing.vip.callback.TimeoutCallback;

/**
 * The home screen as its presenters see it: its context, the ad states, the VIP trial countdown
 * and messages. As the cycle-pay presenter's screen, the pay date it hears starts the countdown.
 */
public interface AppConfig extends TimeoutCallback {
    Context getAppContext();

    void onAdLoading();

    void onAdLoaded();

    void onAdClosed();

    void onAdFailed();

    void onAdClicked();

    void onCountdown(long leftTime);

    void showMessage(String message);

    @Override
    default void setDelay(long timeoutDelay) {
        onCountdown(timeoutDelay);
    }

    /** No cycle-pay date: no reminder. */
    @Override
    default void onTimeout() {
    }

    /** The home is a Fragment, which answers with its own getContext(). */
    @Override
    Context getContext();

    @Override
    default Context getViewContext() {
        return getAppContext();
    }

    @Override
    default void showLoading() {
    }

    @Override
    default void hideLoading() {
    }

    @Override
    default void onShown() {
    }

    @Override
    default void onHidden() {
    }
}
