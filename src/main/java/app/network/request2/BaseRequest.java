package app.network.request2;

import java.io.IOException;

import okhttp3.Request;

/**
 * One request of the app's HTTP layer: the url it goes to ({@link #requestUrl()}, built from
 * {@link #getServerUrl()}), the method and body ({@link #configRequestBuilder}) and extra headers
 * ({@link #configRequest}). {@link app.network.AsyncCall} runs it.
 */
public abstract class BaseRequest {

    /** Sets the method and body of the request. */
    public abstract void configRequestBuilder(Request.Builder builder);

    /** The full url of the request. */
    public abstract String requestUrl() throws IOException;

    /** The server url the request is sent to. */
    public abstract String getServerUrl();

    /** Name of the module that sends the request (for logs). */
    public abstract String getModuleName();

    /** Adds the request's own headers; the default adds none. */
    public void configRequest(Request.Builder builder) {
    }
}
