/*
 * Runs a login from a saved Bundle. onCreate notifies the listener, then, if a bundle exists,
 * passes a string read from it to PageLoader and relays the loader's callbacks back to the
 * listener. On success the returned Record is saved with the host's context before the listener
 * hears of it. On any error the listener gets code -1. Activity results reach the optional
 * resultHandler after the base class has seen them.
 */
package app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import account.login.api.RequestCallback;
import app.display.hdr.device.StringDecryptor;
import app.ui.login.base.host.ActivityResultHandler;
import app.ui.login.base.host.BaseLoginHost;
import app.ui.login.base.host.ContextSource;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.host.impl.PageLoader;
import app.ui.login.base.result.Record;

public class LoginHost extends BaseLoginHost {
    /**
     * When this is null, activity results stop at the base class.
     */
    public ActivityResultHandler resultHandler;

    static {
        StringDecryptor.decrypt("");
    }

    public LoginHost(ContextSource contextSource, int i) {
        super(contextSource, i);
    }

    public static int getHostType(LoginHost loginHost) {
        return loginHost.hostType;
    }

    public static ContextSource getContextSource(LoginHost loginHost) {
        return loginHost.contextSource;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (this.resultHandler != null) {
            this.resultHandler.handleActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCreate(final Bundle bundle, final LoginListener loginListener) {
        // The listener may be null, so every call on it here and in the callback is guarded.
        if (loginListener != null) {
            loginListener.onPrePrepare(this.hostType);
        }
        // With no bundle there is nothing to load, so preparation ends at once and no login
        // outcome is reported.
        if (bundle == null) {
            if (loginListener != null) {
                loginListener.onPrepareFinish();
                return;
            }
            return;
        }
        // onPrepareFinish comes from onSuccess or onError, not from onFinish.
        new PageLoader(this.contextSource.getContext()).load(bundle.getString(StringDecryptor.decrypt("")), StringDecryptor.decrypt(""), new RequestCallback<Record>() {
            @Override
            public void onStart() {
                if (loginListener != null) {
                    loginListener.onPreLogin(LoginHost.getHostType(LoginHost.this));
                }
            }

            @Override
            public void onSuccess(Record record) {
                // This runs even when the listener is null, and it runs before the listener is
                // told.
                record.saveLogin(LoginHost.getContextSource(LoginHost.this).getContext(), true);
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    loginListener.onLoginSuccess(record);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    // The loader's code and message are dropped, so the listener always gets -1.
                    loginListener.onLoginFailed(-1, StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Left empty because onCreate here never calls onPrepare.
     */
    @Override
    public void prepare(LoginListener loginListener) {
    }
}
