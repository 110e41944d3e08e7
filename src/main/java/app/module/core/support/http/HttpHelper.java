package app.module.core.support.http;

import android.app.Application;

/**
 * Holds the Application for the app's HTTP helpers once privacy is agreed.
 */
public final class HttpHelper {

    public static final Companion Companion = new Companion();

    private static final HttpHelper INSTANCE = new HttpHelper();

    volatile Application application;

    private HttpHelper() {
    }

    public void init(Application app) {
        this.application = app;
    }

    public static final class Companion {
        private Companion() {
        }

        public HttpHelper getInstance() {
            return INSTANCE;
        }
    }
}
