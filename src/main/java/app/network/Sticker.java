/*
 * Runs HTTP requests described by a NetworkModule through OkHttp and turns the responses into
 * Result objects with a ResponseParser, either blocking through execute or asynchronously through
 * enqueue and an EventTracker callback. The constructor links the parser and module back to this
 * instance, lazily builds one of two static base clients, then derives a per-request client that
 * adds the module as an interceptor, an event listener factory, an optional cache-backed DNS and a
 * caller hook. The public canceled flag is checked between steps, and checkCanceled throws
 * InvalidUrlException once it is set. On the async path a failed call can be retried once before
 * the callback hears of it.
 */
package app.network;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;
import app.util.DeviceInfo;
import app.network.parser.ResponseParser;
import app.network.request2.NetworkModule;
import app.display.hdr.device.StringDecryptor;
import app.metrics.EventListenerFactory;
import app.metrics.MetricsEventListener;
import app.metrics.util.DnsCache;
import app.metrics.util.SslCompat;
import threading.util.ThreadUtils;

public class Sticker<T> {

    /**
     * Polled by checkCanceled before building, sending and parsing, so setting it stops the work
     * at the next check rather than aborting a call already in flight.
     */
    public boolean canceled;

    public final Context context;
    public OkHttpClient client;
    public NetworkModule networkModule;
    public boolean retry;
    public ResponseParser<T> parser;
    public EventTracker tracker;
    public MetricsRecorder recorder;

    /**
     * Built at most once, by the first constructor that takes the matching branch; every
     * per-request client is derived from one of these with newBuilder, so they share its
     * dispatcher and connection pool.
     */
    public static OkHttpClient sharedClient;
    public static OkHttpClient sharedClientAlt;

    /**
     * The shorter constructors only chain to the full one, supplying retry false, a null
     * configurer and a fixed certVersion.
     */
    public Sticker(Context context, NetworkModule request, ResponseParser<T> parser) {
        this(context, request, parser, false);
    }

    public Sticker(Context context, NetworkModule request, ResponseParser<T> parser, boolean retry) {
        this(context, request, parser, retry, null);
    }

    public Sticker(Context context, NetworkModule request,
                   ResponseParser<T> parser, boolean retry, ClientConfigurer configurer) {
        this(context, request, parser, retry, configurer, "");
    }

    @SuppressWarnings("unchecked")
    public Sticker(Context context, NetworkModule request, ResponseParser<T> parser,
                   boolean retry, ClientConfigurer configurer, String certVersion) {
        this.context = context;
        this.retry = retry;
        this.parser = parser;
        this.networkModule = request;
        // Both back-references are wired before any client is built, so the module and parser can
        // reach this instance and each other during the rest of construction.
        this.parser.setRequest(networkModule);
        this.networkModule.setNetworkLayer(this);

        // A certVersion equal to this decrypted constant selects sharedClientAlt and
        // buildSecureClient; any other value, null included, selects sharedClient and buildClient.
        if (StringDecryptor.decrypt("").equals(certVersion)) {
            if (null == sharedClientAlt) {
                // Twenty core threads that may time out after 10 seconds idle, with an unbounded
                // queue; the dispatcher then caps concurrency at 64 calls overall and 16 per host,
                // holding extra calls in its own ready queue.
                ThreadPoolExecutor executorService = new ThreadPoolExecutor(20, 20, 10L,
                        TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                        ThreadUtils.newThreadFactory(StringDecryptor.decrypt(""), false));
                executorService.allowCoreThreadTimeOut(true);
                Dispatcher dispatcher = new Dispatcher(executorService);
                dispatcher.setMaxRequests(64);
                dispatcher.setMaxRequestsPerHost(16);

                //配置http/https客户端
                OkHttpClient.Builder ClientBuilder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60 * 1, TimeUnit.SECONDS)
                        .readTimeout(60 * 1, TimeUnit.SECONDS)
                        .writeTimeout(60 * 1, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .hostnameVerifier(new HostnameVerifier() {
                            // Delegates each hostname check to the platform default verifier of
                            // HttpsURLConnection.
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        }).retryOnConnectionFailure(true);
                try {
                    sharedClientAlt = ClientBuilder.build();
                } catch (AssertionError error) {
                    // When build throws AssertionError, the same builder is retried limited to
                    // cleartext connection specs, so that client can only make plain HTTP
                    // connections.
                    List<ConnectionSpec> spec = Collections.unmodifiableList(
                            java.util.Collections.singletonList(ConnectionSpec.CLEARTEXT));
                    ClientBuilder.connectionSpecs(spec);
                    sharedClientAlt = ClientBuilder.build();
                }
            }
            client = buildSecureClient(this.networkModule, configurer);
            long now = System.currentTimeMillis();
            // The socket factory is handed to SslCompat only when more than 20,000 ms have passed
            // since AppInfo's last fetch time; with a last fetch at 0 and now at 25,000 it is
            // passed, at 15,000 it is not.
            if (now - AppInfo.getLastFetchTime() > 20 * 1000) {
                SslCompat.setSocketFactory(client.sslSocketFactory());
            }
        } else {
            // Mirrors the branch above field for field but fills sharedClient; a change to the
            // base client settings must be made in both branches.
            if (null == sharedClient) {
                ThreadPoolExecutor executorService = new ThreadPoolExecutor(20, 20, 10L,
                        TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                        ThreadUtils.newThreadFactory(StringDecryptor.decrypt(""), false));
                executorService.allowCoreThreadTimeOut(true);
                Dispatcher dispatcher = new Dispatcher(executorService);
                dispatcher.setMaxRequests(64);
                dispatcher.setMaxRequestsPerHost(16);

                //配置http/https客户端
                OkHttpClient.Builder ClientBuilder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60 * 1, TimeUnit.SECONDS)
                        .readTimeout(60 * 1, TimeUnit.SECONDS)
                        .writeTimeout(60 * 1, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        }).retryOnConnectionFailure(true);
                try {
                    sharedClient = ClientBuilder.build();
                } catch (AssertionError error) {
                    List<ConnectionSpec> spec = Collections.unmodifiableList(
                            java.util.Collections.singletonList(ConnectionSpec.CLEARTEXT));
                    ClientBuilder.connectionSpecs(spec);
                    sharedClient = ClientBuilder.build();
                }
            }
            client = buildClient(this.networkModule, configurer);
            long now = System.currentTimeMillis();
            if (now - AppInfo.getLastFetchTime() > 20 * 1000) {
                SslCompat.setSocketFactory(client.sslSocketFactory());
            }
        }
    }

    public Context getContext() {
        return context;
    }

    @WorkerThread
    public Result<T> execute() {
        boolean retry = this.retry;
        Response response = null;
        int code;
        Result result;
        try {
            checkCanceled();
            networkModule.preBuildBody();

            Request request = createRequest(networkModule);
            checkCanceled();
            response = client.newCall(request).execute();
            // Error statuses return here, so the error branch inside parseResponse is only reached
            // on the async path.
            if (null != response && isError(code = response.code())) {
                return new Result<>(-2, code);
            }
            checkCanceled();
            result = parseResponse(null, response);
        } catch (Exception e) {
            result = new Result(-1, null != response ? response.code() : 0, e);
        }
        if (result.code == -1) {
            boolean retryAgain = this.retry;
        }
        return result;
    }

    public final void checkCanceled() throws InvalidUrlException {
        if (canceled) {
            throw new InvalidUrlException();
        }
    }

    /**
     * Only 400 and above count as errors; 3xx responses do not reach here as failures because the
     * clients follow redirects.
     */
    public static boolean isError(int code) {
        return code >= 400;
    }

    /**
     * Builds the user agent as the device default, or the default plus a decrypted separator plus
     * the module's own value when it supplies one, and forces a network fetch that bypasses any
     * cache. The header is removed before it is added so the request carries one value.
     */
    public final Request createRequest(NetworkModule request) throws Exception {
        HttpUrl url = request.getRequestUrl();
        String defaultUa = DeviceInfo.getUserAgent();
        String customUa = request.insertUA();
        String ua = defaultUa;
        if (null != customUa) {
            ua = defaultUa + StringDecryptor.decrypt("") + customUa;
        }
        Request.Builder builder = new Request.Builder().url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .removeHeader(StringDecryptor.decrypt(""))
                .addHeader(StringDecryptor.decrypt(""), ua);
        request.configRequestBuilder(builder);
        // The module's invoke flag is cleared just before configRequest and checked just after, so
        // the check covers that call alone.
        request.clearInvokeFlag();
        request.configRequest(this.context, builder);
        request.checkInvokeFlag();
        return builder.build();
    }

    public void enqueue(Callback2<T> callback) {
        // Each call creates a fresh tracker with its own attempt count and replaces the previous
        // one in the field; the recorder is passed as is and may be null, which the tracker
        // checks.
        tracker = new EventTracker(context, networkModule, recorder, client, callback, retry);
        tracker.start();
    }

    /**
     * An error status gives a -2 Result and calls onFailure with a RequestException carrying the
     * status code; otherwise the parser's Result gets the HTTP status stamped on it when it is
     * non-null, and onSuccess is called even when it is null.
     */
    public Result<T> parseResponse(Callback2<T> callback, Response response) throws IOException {
        Result<T> result;
        checkCanceled();

        ResponseBody body = response.body();
        if (null != body) {
            body.contentLength();
        }

        checkCanceled();

        int code = response.code();
        if (isError(code)) {
            result = new Result<>(-2, code);
            if (null != callback) {
                callback.onFailure(new RequestException(StringDecryptor.decrypt("") + code));
            }
        } else {
            checkCanceled();
            result = parser.parser(response);
            if (null != result) {
                result.httpStatus = code;
            }
            if (null != callback) {
                callback.onSuccess(result);
            }
        }
        return result;
    }

    /**
     * OkHttp callback for one enqueued request; attemptCount counts the retries it has made.
     */
    public class EventTracker implements okhttp3.Callback {

        public Callback2<T> callback;
        public NetworkModule networkModule;
        public OkHttpClient httpClient;
        public Call call;
        public Context context;
        public MetricsRecorder metrics;
        public boolean retryEnabled;
        public int attemptCount;

        public EventTracker(Context context,
                            final NetworkModule request,
                            final MetricsRecorder metrics,
                            final OkHttpClient client,
                            Callback2<T> callback,
                            boolean retry) {
            this.callback = callback;
            this.httpClient = client;
            this.retryEnabled = retry;
            this.context = context;
            this.networkModule = request;
            this.metrics = metrics;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A retry needs retries enabled, no earlier retry, an available network and a failure
            // other than cancellation. The first failure sees attemptCount 0, raises it to 1 and
            // restarts; a second failure goes to the callback.
            if (this.retryEnabled && this.attemptCount < 1 && NetworkUtils.isNetworkAvailable(this.context) &&
                    !(e instanceof InvalidUrlException)) {
                this.attemptCount++;
                if (metrics != null) {
                    metrics.onRetry();
                }
                start();
            } else if (this.callback != null) {
                this.callback.onFailure(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Cancellation found while parsing is sent to onFailure, which never retries it, so
            // the callback receives the failure; any other IOException propagates to OkHttp.
            onResponseReceived(response);
            try {
                parseResponse(this.callback, response);
            } catch (IOException e) {
                if (!(e instanceof InvalidUrlException)) {
                    throw e;
                }
                onFailure(call, e);
            }
        }

        /**
         * Rebuilds the request from the module on every start, so a retry sends freshly built
         * headers and body; any exception while building is wrapped in an IOException and sent to
         * onFailure with a null call.
         */
        public void start() {
            try {
                checkCanceled();
                getNetworkModule(Sticker.this).preBuildBody();
                Request httpRequest = buildRequest(Sticker.this, this.networkModule);
                RequestBody body = httpRequest.body();
                if (null != body) {
                    body.contentLength();
                }
                checkCanceled();
                this.call = httpClient.newCall(httpRequest);
                this.call.enqueue(this);
            } catch (Exception e) {
                onFailure(null, new IOException(e));
            }
        }
    }

    public final void onResponseReceived(Response response) {

    }

    public MetricsRecorder getRecorder() {
        return recorder;
    }

    /**
     * Uses the system resolver and passes its answer through DnsCache.resolve; when the system
     * lookup fails, cached addresses for the host are returned, and the original
     * UnknownHostException is rethrown if there are none.
     */
    public static class ImageLoader2 implements Dns {

        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            try {
                List<InetAddress> addresses = Dns.SYSTEM.lookup(host);
                return DnsCache.resolve(host, host, addresses);
            } catch (final UnknownHostException error) {
                List<InetAddress> cachedAddresses = DnsCache.loadAddresses(host);
                if (cachedAddresses == null || cachedAddresses.isEmpty()) {
                    throw error;
                } else {
                    return cachedAddresses;
                }
            }
        }
    }

    /**
     * Needs sharedClient already built, which the constructor ensures before calling it. The
     * module is added as an application interceptor, the cache-backed DNS only when more than 20
     * seconds have passed since the last fetch, and the configurer runs last so it can override
     * any of these.
     */
    public static OkHttpClient buildClient(NetworkModule request,
                                           ClientConfigurer configurer) {
        OkHttpClient.Builder builder = sharedClient.newBuilder()
                .addInterceptor(request).eventListenerFactory(new EventListenerFactory(true));
        long now = System.currentTimeMillis();
        if (now - AppInfo.getLastFetchTime() > 20 * 1000) {
            builder.dns(new ImageLoader2());
        }
        if (configurer != null) {
            configurer.configure(builder);
        }
        return builder.build();
    }

    /**
     * Same derivation as buildClient but from sharedClientAlt, which must already be built.
     */
    public static OkHttpClient buildSecureClient(NetworkModule request,
                                                 ClientConfigurer configurer) {
        OkHttpClient.Builder builder =
                sharedClientAlt.newBuilder()
                        .addInterceptor(request)
                        .eventListenerFactory(new EventListenerFactory(true));
        long now = System.currentTimeMillis();
        if (now - AppInfo.getLastFetchTime() > 20 * 1000) {
            builder.dns(new ImageLoader2());
        }
        if (configurer != null) {
            configurer.configure(builder);
        }
        return builder.build();
    }

    /**
     * Static accessor that EventTracker uses to reach the outer instance's module when it starts.
     */
    public static NetworkModule getNetworkModule(Sticker layer) {
        return layer.networkModule;
    }

    public static Request buildRequest(Sticker layer, NetworkModule request)
            throws Exception {
        return layer.createRequest(request);
    }

    public static void checkCanceled(Sticker layer) throws InvalidUrlException {
        layer.checkCanceled();
    }

    public static void notifyResponse(Sticker layer, Response response) {
        layer.onResponseReceived(response);
    }

    /**
     * Forwards the given object to MetricsEventListener.addSink.
     */
    public static void reportError(ConstructorMarker exception) {
        MetricsEventListener.addSink(exception);
    }
}
