/*
 * Resumes a login from saved instance state in onCreate rather than in prepare, which does nothing
 * here. onCreate tells the listener that preparation started. With no saved Bundle it finishes at
 * once; otherwise it reads a stored string from the Bundle and passes it to a PageLoader query.
 * The query callback saves a successful Record and reports success or the error to the listener,
 * closing preparation in both cases.
 */
package app.ui.login.base.host.impl;

import android.os.Bundle;
import app.display.hdr.device.StringDecryptor;
import app.ui.login.base.host.BaseLoginHost;
import app.ui.login.base.host.ContextSource;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import account.login.api.RequestCallback;

public class StringDecoder extends BaseLoginHost {
    static {
        StringDecryptor.decrypt("");
    }

    public StringDecoder(ContextSource LineAccessibleBean, int bigScreenMode) {
        super(LineAccessibleBean, bigScreenMode);
    }

    /**
     * Left empty: all preparation and login work for this host happens in onCreate.
     */
    @Override
    public void prepare(final LoginListener listener) {
    }

    // ============================================================
    //  LifeCycle Method
    // ============================================================

    @Override
    public void onCreate(final Bundle savedInstanceState, LoginListener listener) {
        if (listener != null) {
            listener.onPrePrepare(hostType);
        }

        // A first creation has no saved Bundle, so there is nothing to resume: preparation ends
        // with no request and no login callback.
        if (savedInstanceState == null) {
            if (listener != null) {
                listener.onPrepareFinish();
            }
            return;
        }

        // Bundle.getString yields null if the key was never stored, and that null is passed on to
        // query as it is.
        String encryptedCode = savedInstanceState.getString(StringDecryptor.decrypt(""));
        // The value 9 is passed unchanged to PageLoader.query. On success the callback saves the
        // record before notifying the listener, as in BaseFragment.prepare.
        new PageLoader(contextSource.getContext()).query(encryptedCode, 9, new RequestCallback<Record>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onPreLogin(hostType);
                }
            }

            @Override
            public void onSuccess(final Record record) {
                record.saveLogin(contextSource.getContext(),true);

                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(record);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginFailed(code, message);
                }
            }

            @Override
            public void onFinish() {}
        });
    }
}
