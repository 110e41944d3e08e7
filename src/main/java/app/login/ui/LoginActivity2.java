/*
 * Runs a login flow on top of BaseLoginHost and passes the progress of PageLoader requests on to a
 * LoginListener. login hands off to doLogin, which gets a Record if none is held yet and submits a
 * request. loginWithSavedState instead reads two strings from the bundle kept by restore and
 * submits a saved request. Without an earlier restore, that path only sends onPrePrepare and then
 * onPrepareFinish. Each listener call checks for null first, so a request still runs when the
 * listener is null.
 */
package app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import account.login.api.RequestCallback;
import app.ui.login.base.host.BaseLoginHost;
import app.sdk.passport.passport.login.HostView;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import app.sdk.passport.passport.passport.LoginConfig;
import app.cache.core.Toaster;
import app.display.hdr.device.StringDecryptor;

public class LoginActivity2 extends BaseLoginHost {

    static {
        // Runs once when the class loads, and its return value is discarded.
        StringDecryptor.decrypt("");
    }

    /**
     * Shared by both login paths: doLogin fills it only while it is null, and a successful
     * saved-state login replaces it.
     */
    public Record record;
    /**
     * Set by restore; loginWithSavedState stops early while this is still null.
     */
    public Bundle savedBundle;

  public LoginActivity2(HostView hostView, int flag) {
        super(hostView, flag);
    }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

   /**
    * The listener sees onPrePrepare first, then onPreLogin when the request starts, then
    * onPrepareFinish followed by either onLoginSuccess or onLoginFailed.
    */
   public void doLogin(String uid, boolean isRetry, LoginListener listener) {
        if (listener != null) {
            listener.onPrePrepare(maxRetries);
        }

       // A record that is already held, such as one stored by a saved-state login, is reused
       // instead of fetched again.
       if (record == null) {
            record = Toaster.getInstance(hostView.getContext());
        }

       new PageLoader(hostView.getContext())
                .submitRequest(record, uid, isRetry, maxRetries, new RequestCallback<Record>() {
                        @Override
                        public void onStart() {
                            if (listener != null) {
                                listener.onPreLogin(maxRetries);
                            }
                        }

                        @Override
                        public void onSuccess(Record record) {
                            // Only a first attempt shows the record; retries skip the display but
                            // still notify the listener.
                            if (!isRetry) {
                                record.show(hostView.getContext(), true);
                            }
                            if (listener != null) {
                                listener.onPrepareFinish();
                                listener.onLoginSuccess(record);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (listener != null) {
                                listener.onPrepareFinish();
                                listener.onLoginFailed(code, msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // No operation
                        }
                });
    }

   @Override
   public void restore(Bundle bundle, LoginListener listener) {
        // The bundle is stored before the superclass handles it, so a later loginWithSavedState
        // can read it.
        savedBundle = bundle;
        super.restore(bundle, listener);
    }

   @Override
   public void login(String uid, LoginListener listener) {
        // Always a first attempt, so the record is shown on success.
        doLogin(uid, false, listener);
    }

   @Override
   public void loginWithSavedState(LoginListener listener) {
        if (listener != null) {
            listener.onPrePrepare(maxRetries);
        }

       if (savedBundle == null) {
            if (listener != null) {
                listener.onPrepareFinish();
            }
            return;
        }

       String savedAccount = savedBundle.getString(StringDecryptor.decrypt(""));
        String issueId = savedBundle.getString(StringDecryptor.decrypt(""));

       new PageLoader(hostView.getContext())
                .submitSavedRequest(savedAccount, maxRetries, StringDecryptor.decrypt(""), issueId, new RequestCallback<Record>() {
                        @Override
                        public void onStart() {
                            if (listener != null) {
                                listener.onPreLogin(maxRetries);
                            }
                        }

                        @Override
                        public void onSuccess(Record record) {
                            // The outer field must be named explicitly here, because the parameter
                            // has the same name and hides it.
                            LoginActivity2.this.record = record;
                            // Unlike doLogin, showing the record here depends on LoginConfig and
                            // not on a retry flag.
                            if (LoginConfig.getInstance().shouldShowRecord()) {
                                record.show(hostView.getContext(), true);
                            }
                            if (listener != null) {
                                listener.onPrepareFinish();
                                listener.onLoginSuccess(record);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (listener != null) {
                                // Only this exact pair skips onPrepareFinish. With maxRetries 7
                                // and code 40004 the listener gets just onLoginFailed, while code
                                // 500 gets onPrepareFinish and then onLoginFailed.
                                if (maxRetries == 7 && code == 40004) {
                                    listener.onLoginFailed(code, msg);
                                } else {
                                    listener.onPrepareFinish();
                                    listener.onLoginFailed(code, msg);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // No operation
                        }
                });
    }

}
