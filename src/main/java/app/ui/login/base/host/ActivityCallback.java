package app.ui.login.base.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import account.login.api.RequestCallback;
import app.account.login.core.auth.impl.ImageLoader2;
import app.account.login.login.exception.CodeException;
import app.ui.login.base.host.impl.StringDecoder;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;

/**
 * One login run started from a screen, as every login host carries it (BaseLoginHost):
 * onCreate starts it with what the bundle holds (the phone number, or the code a third-party app
 * answered with), onRestore completes it with the code the user typed, onPrepare readies a host,
 * onActivityResult hands on the answer of a screen the host opened. sendCode and login are the
 * phone screens' names for onCreate and onRestore.
 */
public interface ActivityCallback {
    int TYPE_PHONE = 8;
    int TYPE_WECHAT = 9;
    int TYPE_QQ = 15;

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Bundle data, LoginListener listener);

    void onPrepare(LoginListener listener);

    void onRestore(String code, LoginListener listener);

    default void sendCode(Bundle data, LoginListener listener) {
        onCreate(data, listener);
    }

    default void login(String code, LoginListener listener) {
        onRestore(code, listener);
    }

    final class Factory {
        private Factory() {
        }

        public static ActivityCallback create(final Activity activity, int loginType) throws CodeException {
            ContextSource source = new ContextSource() {
                @Override
                public android.content.Context getContext() {
                    return activity;
                }
            };
            if (loginType == TYPE_PHONE) {
                return new PhoneCallback(source);
            }
            if (loginType == TYPE_WECHAT) {
                return new StringDecoder(source, loginType);
            }
            if (loginType == TYPE_QQ) {
                return new ImageLoader2(source, loginType);
            }
            throw new CodeException("unsupported login type " + loginType);
        }
    }

    /** Phone-number login with a code sent by text message. */
    final class PhoneCallback extends BaseLoginHost {
        private String phone;

        PhoneCallback(ContextSource source) {
            super(source, TYPE_PHONE);
        }

        @Override
        public void onCreate(Bundle data, final LoginListener listener) {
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
        public void onRestore(String code, LoginListener listener) {
            LoginManager.loginByPhone(contextSource.getContext().getApplicationContext(), phone, code, listener);
        }

        @Override
        public void prepare(LoginListener listener) {
        }
    }
}
