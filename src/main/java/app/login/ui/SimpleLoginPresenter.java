/*
 * Starts a login from a URL carried in a Bundle: onCreate signals the listener, reads the URL,
 * builds a RequestCallback and passes both to PageLoader.load along with a second string from
 * StringDecryptor. The callback relays start, success and failure to the listener, saving a
 * successful Record as logged in first and reporting any error as code -101 with the loader's
 * message. With no Bundle, preparation ends at once and nothing is loaded.
 */
package app.login.ui;

import android.os.Bundle;
import account.login.api.RequestCallback;
import app.ui.login.base.host.BaseLoginHost;
import app.ui.login.base.host.ContextSource;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.host.impl.PageLoader;
import app.ui.login.base.result.Record;
import app.display.hdr.device.StringDecryptor;

public class SimpleLoginPresenter extends BaseLoginHost {
    // Touches the string decryptor when this class is loaded.
    static {
        StringDecryptor.decrypt("");
    }

    public SimpleLoginPresenter(ContextSource ContextSource, int SensitivityConfig) {
        super(ContextSource, SensitivityConfig);
    }

    @Override
    public void prepare(LoginListener ContentItem) {
    }

    @Override
    public void onCreate(Bundle Bundle, LoginListener listener) {
        if (listener != null) {
            listener.onPrePrepare(hostType);
        }
        // Without a Bundle there is no URL to load, so the listener is told preparation finished
        // and the method returns early.
        if (Bundle == null) {
            if (listener != null) {
                listener.onPrepareFinish();
            }
            return;
        }
        String url = Bundle.getString(StringDecryptor.decrypt(""));
        PageLoader FontLoader = new PageLoader(contextSource.getContext());
        RequestCallback RequestManager = new RequestCallback<Record>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onPreLogin(hostType);
                }
            }

            @Override
            public void onSuccess(Record Record) {
                // The login is saved before any listener call and even when no listener was given.
                Record.saveLogin(contextSource.getContext(), true);
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(Record);
                }
            }

            @Override
            public void onError(int Long, String KDPage) {
                if (listener != null) {
                    listener.onPrepareFinish();
                    // The loader's own error code is dropped, so listeners always receive -101.
                    listener.onLoginFailed(-101, KDPage);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        FontLoader.load(url, StringDecryptor.decrypt(""), RequestManager);
    }
}
