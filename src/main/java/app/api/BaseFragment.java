/*
 * Holds one lazily created BaseFragment and uses it to send a JSON string as a UTF-8 POST body
 * through the shared HttpClient, handing whatever comes back to a listener. Companion.getInstance
 * creates the object on first use, and post looks up HttpClient.getInstance again on every call.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.net.http.HttpClient;

public final class BaseFragment {
    public static final Companion INSTANCE = new Companion(null);


    /** 单例持有者 */
    public static BaseFragment instance;

    public static final void setInstance(BaseFragment baseFragment) {
        instance = baseFragment;
    }

    /**
     * Returns the raw field, which stays null until Companion.getInstance or setInstance has run.
     */
    public static final BaseFragment getInstance() {
        return instance;
    }

    public final void post(String url, String requestJson, HttpClient.EventTracker listener, int type) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(requestJson, "requestJson");
        Intrinsics.checkNotNullParameter(listener, "listener");
        HttpClient client = HttpClient.getInstance();
        HttpClient.AppConfig response;
        // With no HttpClient the request is skipped but the listener is still called, with null,
        // so onResult must accept a null response.
        if (client == null) {
            response = null;
        } else {
            byte[] bytes = requestJson.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            response = client.request(url, bytes, type);
        }

        listener.onResult(response);
    }

    public static final class Companion {
        public Companion() {
        }

        public final BaseFragment getInstance() {
            if (BaseFragment.getInstance() == null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an object.
                synchronized(this) {
                    if (BaseFragment.getInstance() == null) {
                        BaseFragment.Companion companion = BaseFragment.INSTANCE;
                        BaseFragment.setInstance(new BaseFragment());
                    }

                    Unit unit = Unit.INSTANCE;
                }
            }

            BaseFragment result = BaseFragment.getInstance();
            Intrinsics.checkNotNull(result);
            return result;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
