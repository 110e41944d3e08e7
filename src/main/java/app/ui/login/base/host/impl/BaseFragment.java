/*
 * Runs a login status query when preparation starts and reports its progress to an optional
 * LoginListener. prepare signals both the start and the end of preparation at once, then builds a
 * PageLoader from the host's context and hands it a RequestCallback. That callback saves a
 * successful Record and forwards either the success or the error code and message to the listener.
 */
package app.ui.login.base.host.impl;

import android.content.Intent;
import android.os.Bundle;
import app.display.hdr.device.StringDecryptor;
import app.ui.login.base.host.BaseLoginHost;
import app.ui.login.base.host.ContextSource;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import account.login.api.RequestCallback;

public class BaseFragment extends BaseLoginHost {
    static {
        StringDecryptor.decrypt("");
    }

    public BaseFragment(ContextSource LineAccessibleBean, int bigScreenMode) {
        super(LineAccessibleBean, bigScreenMode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ============================================================
    //  LifeCycle Method
    // ============================================================

    @Override
    public void onCreate(Bundle savedInstanceState, LoginListener listener) {
        super.onCreate(savedInstanceState, listener);
    }

    /**
     * When a listener is present, it sees onPrePrepare and then onPrepareFinish before the query
     * is even sent, so preparation reports finished while the query is still pending. A null
     * listener only suppresses notifications; the query still runs.
     */
    @Override
    public void prepare(final LoginListener listener) {
        if (listener != null){
            listener.onPrePrepare(hostType);
            listener.onPrepareFinish();
        }
        final PageLoader loader = new PageLoader(contextSource.getContext());

        RequestCallback<Record> callback = new RequestCallback<Record>() {
            @Override
            public void onStart() {
                if (listener != null){
                    listener.onPreLogin(hostType);
                }
            }

            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(final Record record) {
                // saveLogin is called before the listener is told of success, and it runs even
                // when the listener is null.
                record.saveLogin(contextSource.getContext(),true);

                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(record);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Failures save nothing; the listener gets onPrepareFinish, then the code and
                // message unchanged.
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginFailed(code, message);
                }
            }
        };

        // The request starts here; the callback methods above run only as the loader reports back.
        loader.queryStatus(StringDecryptor.decrypt(""), callback);
    }
}
