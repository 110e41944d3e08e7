package app.network.request2;

import android.content.Context;

import java.io.IOException;

import app.network.Sticker;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** A request that {@link Sticker} sends; it also sits in the client as an interceptor. */
public abstract class NetworkModule extends BaseRequest implements Interceptor {
    public Sticker<?> networkLayer;
    private boolean invoked;

    public void setNetworkLayer(Sticker<?> layer) {
        this.networkLayer = layer;
    }

    /** Builds the body before the request is made; the default has none to build. */
    public void preBuildBody() throws IOException {
    }

    public HttpUrl getRequestUrl() throws IOException {
        return HttpUrl.get(requestUrl());
    }

    /** Text added to the user agent; none by default. */
    public String insertUA() {
        return null;
    }

    public final void clearInvokeFlag() {
        invoked = false;
    }

    /** Adds the request's headers; an override must call this one. */
    public void configRequest(Context context, Request.Builder builder) {
        invoked = true;
        configRequest(builder);
    }

    public final void checkInvokeFlag() {
        if (!invoked) {
            throw new IllegalStateException("configRequest(Context, Builder) override did not call super");
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
