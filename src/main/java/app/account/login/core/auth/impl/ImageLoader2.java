/*
 * Login host that takes a string from the bundle given to onCreate, sends it through PageLoader,
 * and reports progress to the LoginListener. The listener first gets onPrePrepare, then onPreLogin
 * when the request starts. It then gets onPrepareFinish, followed by either onLoginSuccess or
 * onLoginFailed(-101). prepare does nothing, so onCreate does all the work.
 */
package app.account.login.core.auth.impl;

import android.os.Bundle;

import app.ui.login.base.host.BaseLoginHost;
import app.ui.login.base.host.ContextSource;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.host.impl.PageLoader;
import app.ui.login.base.result.Record;
import account.login.api.RequestCallback;
import app.display.hdr.device.StringDecryptor;

public class ImageLoader2
extends BaseLoginHost {
    static {
        StringDecryptor.decrypt("");
    }

    public ImageLoader2(ContextSource contextSource, int requestCode) {
        super(contextSource, requestCode);
    }

    /**
     * These static accessors let the anonymous request callback read the inherited hostType and
     * contextSource of its outer instance.
     */
    public static int getRequestCode(ImageLoader2 imageLoader2) {
        return imageLoader2.hostType;
    }

    public static ContextSource getSource(ImageLoader2 imageLoader2) {
        return imageLoader2.contextSource;
    }

    @Override
    public void onCreate(Bundle bundle, final LoginListener loginListener) {
        if (loginListener != null) {
            loginListener.onPrePrepare(this.hostType);
        }
        // A null bundle with a listener ends preparation at once, and no request is sent.
        if (bundle == null && loginListener != null) {
            loginListener.onPrepareFinish();
            return;
        }
        String string = bundle.getString(StringDecryptor.decrypt(""));
        PageLoader pageLoader = new PageLoader(this.contextSource.getContext());
        RequestCallback<Record> requestCallback = new RequestCallback<Record>(){

            @Override
            public void onStart() {
                if (loginListener != null) {
                    loginListener.onPreLogin(ImageLoader2.getRequestCode(ImageLoader2.this));
                }
            }

            @Override
            public void onSuccess(Record record) {
                // The Record is saved before any notification, so the login is stored even when no
                // listener is set.
                record.saveLogin(ImageLoader2.getSource(ImageLoader2.this).getContext(), true);
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    loginListener.onLoginSuccess(record);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int code, String message) {
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    // Every request error reaches the listener as -101 with the callback's
                    // message, and the callback's own code is dropped.
                    loginListener.onLoginFailed(-101, message);
                }
            }
        };
        pageLoader.load(string, StringDecryptor.decrypt(""), requestCallback);
    }

    @Override
    public void prepare(LoginListener loginListener) {
    }
}
