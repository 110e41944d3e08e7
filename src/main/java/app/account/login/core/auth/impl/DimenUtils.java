/*
 * Runs a two-stage login through an external auth client, then through an ActivityCallback host.
 * The constructor calls init, which creates the static AuthClient and sets ready. setListener
 * checks the activity and readiness and then calls startCheck, which starts the client with
 * selectListener. The auth result comes back through onActivityResult and handleResult, and a
 * non-empty JSON response leads to startLogin. startLogin builds a callback for the activity and
 * passes it a bundle holding a single string value. Failures reach the LoginListener as
 * onLoginFailed with -1, -2 or -3.
 */
package app.account.login.core.auth.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.login.base.host.ActivityCallback;
import app.ui.login.base.host.LoginListener;
import app.account.login.login.exception.CodeException;
import app.common.login.check.LoginChecks;
import app.display.hdr.device.StringDecryptor;
import lib.sdk.auth.AuthClient;
import lib.sdk.auth.AuthUiListener;
import lib.sdk.auth.DefaultAuthListener;
import lib.sdk.auth.ErrorInfo;
import lib.sdk.common.constants.AuthKeys;

public class DimenUtils {
    public Activity activity;
    /**
     * Set only by init: it is true when AuthClient.create returned a client, and setListener reads
     * it before calling startCheck.
     */
    public boolean ready = false;
    /**
     * This field is static, so every instance shares one client and the latest init call replaces
     * it for all of them.
     */
    public static AuthClient loader;
    public LoginListener listener;
    public ActivityCallback callback;
    // Reads a value from a non-empty auth response and starts the login with it.
    public AuthUiListener selectListener = new FontSelectListener() {
        @Override
        public void handleResponse(JSONObject json) {
            super.handleResponse(json);
            try {
                // The key comes from StringDecryptor. If it is missing, a JSONException is thrown
                // and reported to the listener as -1, and no login starts.
                String string = json.getString(StringDecryptor.decrypt(""));
                DimenUtils.startLoginFor(DimenUtils.this, string);
            }
            catch (JSONException e) {
                e.printStackTrace();
                if (DimenUtils.getListener(DimenUtils.this) != null) {
                    DimenUtils.getListener(DimenUtils.this).onLoginFailed(-1, StringDecryptor.decrypt(""));
                }
            }
        }
    };

    static {
        StringDecryptor.decrypt("");
    }

    public DimenUtils(Activity activity, String appId, String appConfig) {
        this.activity = activity;
        // Because init runs during construction, ready and loader are set before setListener can
        // use them.
        this.init(appId, appConfig);
    }

    public static LoginListener getListener(DimenUtils dimenUtils) {
        return dimenUtils.listener;
    }

    public static void startLoginFor(DimenUtils dimenUtils, String string) {
        dimenUtils.startLogin(string);
    }

    public final void startLogin(String string) {
        try {
            // The value 15 is passed to the factory as is. A CodeException is only printed, so the
            // listener gets no callback from this path.
            this.callback = ActivityCallback.Factory.create(this.activity, 15);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), string);
            this.callback.onCreate(bundle, this.listener);
        }
        catch (CodeException e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the returned intent to AuthClient along with selectListener, so the outcome
        // reaches FontSelectListener.
        AuthClient.handleResult(intent, this.selectListener);
    }

    public void setListener(LoginListener loginListener) {
        this.listener = loginListener;
        // Failure codes: -2 when LoginChecks rejects the activity, and -1 when the checks pass but
        // no client was created. For example, checks passing with ready false gives
        // onLoginFailed(-1, ...).
        boolean available = LoginChecks.checkReady(this.activity);
        if (available) {
            if (this.ready) {
                this.startCheck();
            } else {
                loginListener.onLoginFailed(-1, StringDecryptor.decrypt(""));
            }
        } else {
            loginListener.onLoginFailed(-2, StringDecryptor.decrypt(""));
        }
    }

    public final void init(String appId, String appConfig) {
        loader = AuthClient.create(appId, this.activity, appConfig);
        if (loader == null) {
            this.ready = false;
        } else {
            this.ready = true;
        }
    }

    public final void startCheck() {
        AuthClient.setBusy(true);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // The options map holds a listener entry plus READY and SELECT, both false, and is given
        // to loader.start.
        hashMap.put(AuthKeys.LISTENER, StringDecryptor.decrypt(""));
        hashMap.put(AuthKeys.READY, Boolean.FALSE);
        hashMap.put(AuthKeys.SELECT, Boolean.FALSE);
        // setListener calls this only when ready is true, so loader was non-null when init ran. If
        // the client's check fails, the listener gets -3.
        if (loader.check(this.activity)) {
            loader.start(this.activity, this.selectListener, hashMap);
        } else {
            this.listener.onLoginFailed(-3, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Base listener: onResult turns null and empty JSON results into -1 failures and passes the
     * rest to handleResponse. onFail also reports -1, and a cancellation is ignored.
     */
    public class FontSelectListener
    extends DefaultAuthListener {

        @Override
        public void onFail(ErrorInfo errorInfo) {
            DimenUtils.this.listener.onLoginFailed(-1, StringDecryptor.decrypt(""));
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onResult(Object object) {
            if (object == null) {
                if (DimenUtils.getListener(DimenUtils.this) != null) {
                    DimenUtils.getListener(DimenUtils.this).onLoginFailed(-1, StringDecryptor.decrypt(""));
                }
                return;
            }
            JSONObject json = (JSONObject)object;
            // An empty object such as {} has length 0 and is treated the same as a null result.
            if (json.length() == 0) {
                if (DimenUtils.getListener(DimenUtils.this) != null) {
                    DimenUtils.getListener(DimenUtils.this).onLoginFailed(-1, StringDecryptor.decrypt(""));
                }
                return;
            }
            this.handleResponse(json);
        }

        // Called with a non-empty response; does nothing unless overridden.
        public void handleResponse(JSONObject json) {
        }
    }
}
