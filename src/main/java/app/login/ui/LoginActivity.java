/*
 * Drives a login host through three login routes, each handing a request to a PageLoader and
 * relaying its RequestCallback events to a LoginListener. onCreate keeps the saved Bundle, and
 * prepare later reads it to choose a route: a stored user id with token goes to loginWithPassword,
 * otherwise a second stored user id with a logout flag goes to submitLogin. login always goes
 * through doLogin, which logs in from a cached or LoginManager-supplied Record. In every route the
 * listener hears onPreLogin at start, then onPrepareFinish just before onLoginSuccess or
 * onLoginFailed.
 */
package app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import app.ui.login.base.host.BaseLoginHost;
import app.ui.login.base.host.ContextSource;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import app.ui.login.base.host.impl.PageLoader;
import app.ui.login.base.manager.LoginManager;
import account.login.api.RequestCallback;
import app.display.hdr.device.StringDecryptor;

public class LoginActivity extends BaseLoginHost {
    static {
        StringDecryptor.decrypt("");
    }
    /**
     * Set only in onCreate and read only by prepare; null means there was no restored state, so
     * prepare has nothing to resume.
     */
    public Bundle savedBundle;
    /**
     * Cached Record reused by doLogin; filled by a successful loginWithPassword through setRecord,
     * or lazily from LoginManager inside doLogin, while submitLogin never touches it.
     */
    public Record  record;

    public LoginActivity(ContextSource contextSource, int accountType) {
        super(contextSource, accountType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle instanceState, LoginListener listener) {
        // Must be stored before prepare runs, otherwise prepare sees null and finishes without
        // sending any request.
        savedBundle = instanceState;
        super.onCreate(instanceState, listener);
    }

    @Override
    public void login(String userId, LoginListener listener) {
        // Passing false as the logout flag means a successful result is always persisted with
        // saveLogin in doLogin's callback.
        this.doLogin(userId, false, listener);
    }

    @Override
    public void prepare(LoginListener listener) {
        // onPrePrepare is sent before the Bundle is inspected, so the listener hears it even when
        // nothing is restored.
        if (listener != null) {
            listener.onPrePrepare(hostType);
        }

        // No saved state: the preparation phase ends at once and no network request is made.
        if (savedBundle == null) {
            if (listener != null) {
                listener.onPrepareFinish();
            }
            return;
        }

        String userId = savedBundle.getString(StringDecryptor.decrypt(""));
        String token = savedBundle.getString(StringDecryptor.decrypt(""));
        // Only the user id decides this route; the token is passed on as read, even if it is null
        // or empty.
        if (!TextUtils.isEmpty(userId)) {
            loginWithPassword(userId, token, listener);
            return;
        }

        String userId1 = savedBundle.getString(StringDecryptor.decrypt(""));
        boolean succLogout = savedBundle.getBoolean(StringDecryptor.decrypt(""));
        // If neither user id is present, prepare returns without calling onPrepareFinish, so the
        // listener has seen onPrePrepare but no matching finish.
        if (!TextUtils.isEmpty(userId1)) {
            submitLogin(userId1, succLogout, listener);
        }
    }

    public final void loginWithPassword(String userId, String token, final LoginListener listener) {
        new PageLoader(contextSource.getContext()).loginWithToken(
                userId, hostType, StringDecryptor.decrypt(""), token,
                new RequestCallback<Record>() {
                    @Override
                    public void onStart() {
                        if (null != listener) {
                            listener.onPreLogin(getAccountTypeId(LoginActivity.this));
                        }
                    }

                    @Override
                    public void onSuccess(Record record) {
                        // This is the one route that caches the returned Record on the instance,
                        // so a later doLogin reuses it instead of asking LoginManager.
                        setRecord(LoginActivity.this, record);
                        if (null != listener) {
                            listener.onPrepareFinish();
                            listener.onLoginSuccess(record);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (null != listener) {
                            listener.onPrepareFinish();
                            listener.onLoginFailed(code, desc);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 提交登录请求
     */
    public final void submitLogin(final String userId, final boolean succLogout, final LoginListener listener) {
        new PageLoader(contextSource.getContext()).submitRequest(
                userId, succLogout, hostType, StringDecryptor.decrypt(""), new RequestCallback<Record>() {
                    @Override
                    public void onStart() {
                        if (null != listener) {
                            listener.onPreLogin(getAccountType(LoginActivity.this));
                        }
                    }

                    @Override
                    public void onSuccess(Record record) {
                        // A false logout flag persists the session with saveLogin(…, true); when
                        // the flag is true the Record is only handed to the listener.
                        if (!succLogout) {
                            record.saveLogin(getContextSource(LoginActivity.this).getContext(), true);
                        }
                        if (null != listener) {
                            listener.onPrepareFinish();
                            listener.onLoginSuccess(record);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (null != listener) {
                            listener.onPrepareFinish();
                            listener.onLoginFailed(code, desc);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 使用缓存的Record登录
     */
    public void doLogin(final String userId, final boolean succLogout, final LoginListener listener) {
        if (null != listener) {
            listener.onPrePrepare(hostType);
        }

        // The cached Record wins; LoginManager is consulted only while the field is null, and its
        // result is kept for later calls.
        if (record == null) {
            record = LoginManager.getRecord(contextSource.getContext());
        }
        // The userId is passed alongside the Record, which may come from a different call than
        // this login.
        new PageLoader(contextSource.getContext()).loginWithRecord(record, userId,
                succLogout, hostType,
                new RequestCallback<Record>() {
                    @Override
                    public void onStart() {
                        if (null != listener) {
                            listener.onPreLogin(getAccountTypeCode(LoginActivity.this));
                        }
                    }

                    @Override
                    public void onSuccess(Record record) {
                        // Same rule as in submitLogin: only a login without the logout flag is
                        // saved.
                        if (!succLogout) {
                            record.saveLogin(getSource(LoginActivity.this).getContext(), true);
                        }
                        if (null != listener) {
                            listener.onPrepareFinish();
                            listener.onLoginSuccess(record);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (null != listener) {
                            listener.onPrepareFinish();
                            listener.onLoginFailed(code, desc);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * These static accessors read the host's fields on behalf of the anonymous callbacks;
     * getSource and getContextSource return the same ContextSource.
     */
    public static ContextSource getSource(LoginActivity act) {
        return act.contextSource;
    }

    /**
     * getAccountTypeCode, getAccountTypeId and getAccountType all return hostType, so the
     * onPreLogin value is identical across the three routes.
     */
    public static int getAccountTypeCode(LoginActivity act) {
        return act.hostType;
    }

    /**
     * Returns the Record it stores so the caller can chain on the same value.
     */
    public static Record setRecord(LoginActivity act, Record record) {
        act.record = record;
        return record;
    }

    public static ContextSource getContextSource(LoginActivity act) {
        return act.contextSource;
    }

    public static int getAccountTypeId(LoginActivity act) {
        return act.hostType;
    }

    public static int getAccountType(LoginActivity act) {
        return act.hostType;
    }
}
