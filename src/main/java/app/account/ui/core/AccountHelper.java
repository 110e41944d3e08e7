package app.account.ui.core;

import android.app.Activity;
import android.widget.TextView;

import app.account.cancel.CallbackHolder;

/**
 * The login screens' handle on the listener registered with CallbackHolder: attach binds the
 * agreement line, setLoginType passes on the login state. getInstance is null while no listener
 * is registered.
 */
public final class AccountHelper {
    private final CallbackHolder.AppConfig listener;

    private AccountHelper(CallbackHolder.AppConfig listener) {
        this.listener = listener;
    }

    public static AccountHelper getInstance() {
        CallbackHolder.AppConfig listener = CallbackHolder.getListener();
        return listener == null ? null : new AccountHelper(listener);
    }

    public void attach(Activity activity, TextView agreeText) {
        listener.bind(activity, agreeText);
    }

    public void setLoginType(int loginType) {
        listener.setState(loginType);
    }
}
