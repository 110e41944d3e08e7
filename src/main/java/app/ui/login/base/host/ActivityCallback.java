package app.ui.login.base.host;

import android.app.Activity;
import android.os.Bundle;

import account.login.api.RequestCallback;
import app.account.login.login.exception.CodeException;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;

/**
 * One login run started from a screen: sendCode asks the sign-in service for a code for the
 * number in the bundle ("user_name"), login completes it with the code the user typed.
 */
public interface ActivityCallback {
    int TYPE_PHONE = 8;

    void sendCode(Bundle data, LoginListener listener);

    void login(String code, LoginListener listener);

    final class Factory {
        private Factory() {
        }

        public static ActivityCallback create(Activity activity, int loginType) throws CodeException {
            if (loginType != TYPE_PHONE) {
                throw new CodeException("unsupported login type " + loginType);
            }
            return new PhoneCallback(activity);
        }
    }

    /** Phone-number login with a code sent by text message. */
    final class PhoneCallback implements ActivityCallback {
        private final Activity activity;
        private String phone;

        PhoneCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void sendCode(Bundle data, final LoginListener listener) {
            phone = data.getString("user_name");
            listener.onPrePrepare(TYPE_PHONE);
            LoginManager.sendCode(phone, new RequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    listener.onPrepareFinish();
                    Record record = new Record();
                    record.phoneNum = phone;
                    listener.onLoginSuccess(record);
                }

                @Override
                public void onError(int errCode, String msg) {
                    listener.onPrepareFinish();
                    listener.onLoginFailed(errCode, msg);
                }

                @Override
                public void onFinish() {
                }
            });
        }

        @Override
        public void login(String code, LoginListener listener) {
            LoginManager.loginByPhone(activity.getApplicationContext(), phone, code, listener);
        }
    }
}
