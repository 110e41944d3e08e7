/*
 * Sends an HTTP request through an OkHttp client obtained from Layer and packs the outcome into an
 * AppConfig holding a result code, an HTTP or failure code and the response bytes. A lazily
 * created singleton NetworkManager holds the application context and a map of per-URL EventTracker
 * callbacks. Each request is described by an AppContext whose attemptCount selects how the POST
 * body is encoded and how the response stream is decoded. send runs a request on the caller's
 * thread, while AppContext.call runs the same work as a Callable and then notifies the callback
 * registered for its URL.
 */
package app.bridge.query;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import core.net.response.ResponseFailure;
import probe.query.manager.StringDecoder;

import app.display.hdr.device.StringDecryptor;

import app.channel.AppInfo;
import app.io.StreamCloser;
import app.network.HeaderUtils;

public class NetworkManager {
    public static final MediaType MEDIA_TYPE;
    public final ExecutorService executor = Executors.newFixedThreadPool(8);
    public Context context;

    static {
        StringDecryptor.decode("");
        // MEDIA_TYPE is the content type of every POST body built in executeRequest;
        // MediaType.parse yields null when the decoded text is not a valid media type.
        MEDIA_TYPE = MediaType.parse(StringDecryptor.decode(""));
    }

    public interface EventTracker {
        void onResult(AppConfig result);
    }

    /**
     * resultCode is 0 on success, -2 with no response, -3 on an exception, -5 on a non-2xx status
     * and -6 on an empty body; httpCode holds the status or a negative code from mapException;
     * both start at -1.
     */
    public static class AppConfig {
        public int resultCode = -1;
        public int httpCode = -1;
        public byte[] data;
    }

    /**
     * volatile makes double-checked locking publish a fully built manager, context included, to
     * other threads.
     */
    public static volatile NetworkManager instance;
    public final HashMap<String, EventTracker> callbacks = new HashMap<>();

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    // The context is set before the manager is published, so no thread sees an
                    // instance without it.
                    NetworkManager created = new NetworkManager();
                    created.context = AppInfo.getContext();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Unlike call, this neither catches exceptions from executeRequest nor notifies any registered
     * callback.
     */
    public AppConfig send(String url, byte[] body, int attemptCount, ArrayMap<String, String> headers) {
        return new AppContext(url, body, attemptCount, headers).executeRequest();
    }

    // Maps a network failure to a negative status code stored in httpCode.
    public final void mapException(AppConfig result, Exception e) {
        // Exceptions matching none of these leave httpCode at -1; a ConnectException, being a
        // SocketException, maps to -14.
        if (e instanceof SocketTimeoutException) result.httpCode = -10;
        else if (e instanceof UnknownHostException) result.httpCode = -11;
        else if (e instanceof UnknownServiceException) result.httpCode = -12;
        else if (e instanceof ProtocolException) result.httpCode = -13;
        else if (e instanceof SocketException) result.httpCode = -14;
        else if (e instanceof SSLException) result.httpCode = -15;
        else if (e instanceof StringDecoder) result.httpCode = -16;
        else if (e instanceof ResponseFailure) result.httpCode = -17;
    }

    public class AppContext implements Callable<AppConfig> {
        public String url;
        public byte[] body;
        public int attemptCount;
        public ArrayMap<String, String> headers;

        public AppContext(String url, byte[] body, int attemptCount, ArrayMap<String, String> headers) {
            this.url = url;
            this.body = body;
            this.attemptCount = attemptCount;
            // The headers are copied, so later changes to the caller's map do not affect this
            // request; null leaves headers null and only the common headers are sent.
            if (headers != null) this.headers = new ArrayMap<>(headers);
        }

        public final byte[] encodeBody(byte[] rawBody) {
            if (rawBody == null) return null;
            BytePacket wrapper = new BytePacket(rawBody);
            // Mode 1 prefixes the length and then deflates, mode 2 packs the bytes, and any other
            // mode sends them unchanged.
            switch (attemptCount) {
                case 1:
                    wrapper.withLengthPrefix();
                    wrapper.deflate();
                    break;
                case 2:
                    wrapper.pack(5, 94);
                    break;
            }
            return wrapper.getData();
        }

        // Modes 4 and 5 send a plain request without a POST body.
        public final int getBodyType() {
            return (attemptCount == 4 || attemptCount == 5) ? 1 : 0;
        }

        @Override
        public AppConfig call() throws Exception {
            AppConfig result;
            try {
                result = executeRequest();
            } catch (Exception e) {
                result = new AppConfig();
                result.resultCode = -3;
            }
            EventTracker callback = null;
            // A null or empty url skips the callback lookup entirely.
            if (!TextUtils.isEmpty(url)) callback = callbacks.get(url);
            if (callback != null) callback.onResult(result);
            return result;
        }

        public final AppConfig executeRequest() {
            final AppConfig result = new AppConfig();
            OkHttpClient client = Layer.client();
            Request.Builder builder = new Request.Builder();
            // Common headers go first; caller headers are appended with addHeader, so a repeated
            // name adds a second value instead of replacing it.
            HeaderUtils.addHeaders(context, builder);
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    builder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }
            Request request;
            if (getBodyType() == 1) {
                request = builder.url(url).build();
            } else {
                byte[] _body = encodeBody(body);
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE, _body);
                request = builder.url(url).post(requestBody).build();
            }
            Response response = null;
            try {
                response = Layer.execute(client, request);
            } catch (final Exception e) {
                e.toString();
                // Only httpCode is set here; response stays null, so the check below returns
                // resultCode -2.
                mapException(result, e);
            }
            if (response == null) {
                result.resultCode = -2;
                return result;
            }
            handleResponse(response);
            int code = response.code();
            if (code == -1) result.httpCode = -2;
            else result.httpCode = code;
            // For example, status 204 gives 0 and the body is read, while 304 gives -5 and the
            // body is discarded unread.
            result.resultCode = (code >= 200 && code < 300) ? 0 : -5;
            if (result.resultCode == 0) {
                InputStream responseStream = null;
                try {
                    responseStream = response.body().byteStream();
                    // A marked response is unzipped here, before readStream applies its own
                    // mode-based decoding on top.
                    if (Layer.isMarked(response)) {
                        responseStream = new GZIPInputStream(responseStream);
                    }
                    byte[] data = readStream(responseStream);
                    result.data = data;
                    // An empty body turns success into -6, although result.data still holds the
                    // empty or null array.
                    if (data == null || data.length <= 0) result.resultCode = -6;
                    else result.resultCode = 0;
                    response.close();
                } catch (final Exception e) {
                    result.resultCode = -3;
                } finally {
                    // The stream is closed in finally, so it is released even when reading or
                    // decoding throws.
                    StreamCloser.close(responseStream);
                }
            } else {
                response.close();
            }
            return result;
        }

        public final void handleResponse(final Response response) {
        }

        public final byte[] readStream(InputStream is) {
            byte[] data;
            if (is == null) return null;
            // Mirrors encodeBody: mode 1 gunzips, mode 2 inflates, and other modes read the bytes
            // as they are.
            switch (attemptCount) {
                case 1:
                    data = DimenUtils.gunzip(is);
                    break;
                case 2:
                    data = DimenUtils.inflate(is);
                    break;
                default:
                    data = DimenUtils.readAll(is);
                    break;
            }
            return data;
        }
    }

    /**
     * These static helpers give outside code access to the manager's exception mapping, context
     * and callback map.
     */
    public static void setError(NetworkManager networkManager, AppConfig result, Exception e) {
        networkManager.mapException(result, e);
    }

    public static Context getContext(NetworkManager networkManager) {
        return networkManager.context;
    }

    public static HashMap getCallbacks(NetworkManager networkManager) {
        return networkManager.callbacks;
    }
}
