/*
 * Builds and shares one lazily created OkHttp client whose calls run on a dispatcher backed by a
 * pool of at most three threads, plus helpers to run a blocking request and check a response's
 * encoding. getClient builds the client on first use, pulling in getDispatcher and
 * getConnectTimeout; both getters lock the class, so concurrent first calls still produce a single
 * instance.
 */
package app.net.http;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.cache.broadcast.AssetHelper;
import okhttp3.internal.Util;

public class HttpClientHolder {
    /**
     * Set by getClient on first use and reused afterwards.
     */
    public static OkHttpClient okHttpClient;
    public static Dispatcher dispatcher;

    /**
     * Runs the call synchronously on the calling thread; the caller owns the returned response and
     * must close it.
     */
    public static Response executeRequest(OkHttpClient client, Request request) throws Exception {
        return client.newCall(request).execute();
    }

    public static int getConnectTimeout() {
        // Example: a stored 5 is replaced by 15, a stored 12 is kept, and a missing value gives
        // the default 15.
        int timeOut = AssetHelper.getInt("DwrJ4s", 15);
        if (timeOut < 10)
            timeOut = 15;
        return timeOut;
    }

    public static synchronized OkHttpClient getClient() {
        // The connect timeout is read only at first build, so later changes to the stored value do
        // not reach this client.
        if (null == okHttpClient)
            okHttpClient = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        return okHttpClient;
    }

    public static boolean isGzipEncoded(Response response) {

        String contentEncoding = response.header("Content-Encoding");
        // The match is exact apart from case: "GZIP" matches, but a header such as "gzip, br" does
        // not.
        if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding)) {

            return true;
        }
        return false;
    }

    public static synchronized Dispatcher getDispatcher() {
        if (null == dispatcher) {
            int pool=3;
            // Tasks beyond the running threads wait in the queue; threads are made on demand, at
            // most 3, and die after 10s idle. Keep the dispatcher limits at or below this pool size.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(pool, pool,
                    10, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), Util.threadFactory("okHttp disk", false));
            executor.allowCoreThreadTimeOut(true);
            dispatcher = new Dispatcher(executor);

        }
        // These limits are applied on every call, not only at creation, so other values set on the
        // shared dispatcher are reset to 3 here.
        dispatcher.setMaxRequests(3);
        dispatcher.setMaxRequestsPerHost(3);
        return dispatcher;
    }
}
