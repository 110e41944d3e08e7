/*
 * Sends synchronous HTTP requests through an OkHttp client from HttpClientHolder and reports each
 * outcome as an AppConfig holding a result code, HTTP code, body bytes and error text. A lazily
 * created singleton keeps the application context used for default headers, and each call is an
 * AppContext carrying the url, body, integer data type and optional extra headers. doRequest
 * builds a GET for data types 4 and 5 and an octet-stream POST of the encoded body otherwise. It
 * executes the request, maps failures to negative codes, and reads a 2xx body through a counting
 * stream, gunzipped when the response says so, then through the type-specific reader. When an
 * AppContext runs as a Callable, the result is also handed to any tracker registered under its
 * exact URL.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.FilterInputStream;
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
import okhttp3.ResponseBody;

import app.channel.AppInfo;
import app.io.StreamCloser;
import app.network.HeaderUtils;
import core.net.request.RequestFailure;
import core.net.response.ResponseFailure;

public class HttpClient {
    /**
     * Media type attached to every POST body built in doRequest.
     */
    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully set up instance,
     * context included.
     */
    public static volatile HttpClient instance;
    /**
     * Fixed pool of eight worker threads created along with each instance.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(8);
    public Context context;

    /**
     * Trackers keyed by the exact URL string; call looks them up and unregister removes them under
     * a lock on this map.
     */
    public final HashMap<String, EventTracker> trackers = new HashMap<>();

    public interface EventTracker
    {
        void onResult(AppConfig result);
    }

    public static class AppConfig
    {
        /**
         * Final values set by the code: 0 success, -2 no response, -3 read or call failure, -5
         * non-2xx status, -6 empty body; -1 is only the starting value.
         */
        public int resultCode = -1;
        public int httpCode = -1;   // HTTP status code, or a negative error code
        public byte[] data;
        public String error;

    }

    /**
     * The context is assigned before the instance is published, so a thread that sees a non-null
     * instance also sees its context.
     */
    public static HttpClient getInstance()
    {
        if (instance == null)
        {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    HttpClient created = new HttpClient();
                    created.context = AppInfo.getContext();
                    instance = created;
                }
            }
        }

        return instance;
    }

    /**
     * Runs on the calling thread and never consults the trackers, since doRequest is called
     * directly rather than through call.
     */
    public AppConfig request(String url, byte[] body, int dataType)
    {
        return new AppContext(url, body, dataType).doRequest();
    }

    public class AppContext implements Callable<AppConfig>
    {
        public String url;
        public byte[] body;
        public int attemptCount;
        public ArrayMap<String, String> headers;


        /**
         * The third argument is stored in attemptCount and selects the body encoding, whether a
         * body is sent, and the response reader; headers stay null.
         */
        public AppContext(String url, byte[] body, int dataLogType)
        {
            this.url = url;
            this.body = body;
            this.attemptCount = dataLogType;
        }

        public AppContext(String url, byte[] body, int dataLogType,
                   ArrayMap<String, String> headers)
        {
            this.url = url;
            this.body = body;
            this.attemptCount = dataLogType;
            // Copies the caller's map so later changes to it do not alter this request; null
            // leaves only the default headers.
            if (headers != null) this.headers = new ArrayMap<>(headers);
        }

        /**
         * Empty hook invoked after a response arrives and before its status code is checked.
         */
        public final void onResponse(Response response)
        {

        }

        // Transforms the raw payload according to the configured data type.
        public final byte[] encodeBody(byte[] payload)
        {
            // A null payload returns null without building a packet.
            if (payload == null) return null;
            PacketBuilder builder = new PacketBuilder(payload);
            switch (attemptCount)
            {
                case 2:
                    builder.frame(5, 94);
                    return builder.getData();

                case 1:
                    // For type 1 the length prefix is added before deflating, so the prefix ends
                    // up inside the compressed data.
                    builder.prefixLength();
                    builder.deflate();
                    return builder.getData();

                default:
                    return builder.getData();
            }
        }

        // Decides whether a request should be sent without a body based on data type.
        public final int noBody()
        {
            // Types 4 and 5 send no body at all, so body and encodeBody are ignored and the
            // request stays a GET.
            switch (attemptCount)
            {
                case 4:
                case 5:
                    return 1;

                default:
                    return 0;
            }
        }

        // Executes the HTTP request synchronously and returns the result with data and status code.
        public final AppConfig doRequest()
        {
            AppConfig result = new AppConfig();
            OkHttpClient client = HttpClientHolder.getClient();
            Request.Builder builder = new Request.Builder();
            // Default headers go in first; extra headers use addHeader, so a repeated name adds a
            // second value instead of replacing it.
            HeaderUtils.addHeaders(context, builder);
            if (headers != null)
            {
                for (int i = 0; i < headers.size(); i++)
                {
                    builder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }

            if (noBody() == 1)
            {
                builder.url(url);
            }
            else
            {
                byte[] bytes = encodeBody(body);
                RequestBody rb = RequestBody.create(OCTET_STREAM, bytes);
                builder.url(url).post(rb);
            }

            Request request = builder.build();
            Response response = null;
            try
            {
                response = HttpClientHolder.executeRequest(client, request);
            }
            catch (Exception ex)
            {
                // On failure the error text is kept and httpCode gets a negative code, while
                // response stays null so resultCode becomes -2 below.
                result.error = ex.toString();
                mapException(result, ex);
            }
            if (response == null)
            {
                result.resultCode = -2;
                return result;
            }
            onResponse(response);
            int code = response.code();
            // A status of -1 is reported as httpCode -2.
            if (code == -1)
            {
                result.httpCode = -2;
            }
            else
            {
                result.httpCode = code;
            }
            // For example 204 gives 0 and continues to the body, while 304 gives -5 and returns
            // after closing the response.
            result.resultCode = (code >= 200 && code < 300) ? 0 : -5;
            if (result.resultCode != 0)
            {
                response.close();
                return result;
            }

            FilterInputStream stream = null;
            try
            {
                ResponseBody body = response.body();
                // The counting wrapper sits on the raw byte stream beneath any gzip layer.
                CountingInputStream counting = new CountingInputStream(body.byteStream());

                stream = counting;
                if (HttpClientHolder.isGzipEncoded(response))
                {
                    stream = new GZIPInputStream(counting);
                }
                byte[] data = readStream(stream);
                result.data = data;
                // A null or zero-length body yields -6 even though the HTTP status was 2xx.
                if (data == null || data.length <= 0)
                {
                    result.resultCode = -6;
                }
                else {
                    result.resultCode = 0;
                }
                response.close();
            }
            catch (Exception ex)
            {
                // Any failure while reading, including gzip errors, yields -3; data may then stay
                // null.
                result.resultCode = -3;
            }
            finally
            {
                // Closes the outermost stream on both the success and the failure path.
                StreamCloser.close(stream);
            }

            return result;
        }

        public final byte[] readStream(InputStream stream)
        {
            // A null stream yields null, which doRequest treats as an empty body.
            if (stream == null) return null;
            // The read strategy follows the same data type as encodeBody: 1 reads with gunzip, 2
            // with readInflatedText, and anything else with readAllBytes.
            switch (attemptCount)
            {
                case 1:
                    return StreamUtils.gunzip(stream);

                case 2:
                    return StreamUtils.readInflatedText(stream);

                default:
                    return StreamUtils.readAllBytes(stream);
            }
        }

        @Override
        public AppConfig call() throws Exception
        {
            // Exceptions from doRequest become a fresh result with code -3, so a tracker always
            // receives a result object.
            AppConfig result;
            try
            {
                result = doRequest();
            }
            catch (Exception ex)
            {
                result = new AppConfig();
                result.resultCode = -3;
            }
            EventTracker tracker = null;
            // A null or empty url skips the tracker lookup entirely.
            if (!TextUtils.isEmpty(url))
            {
                tracker = trackers.get(url);
            }
            if (tracker != null)
            {
                tracker.onResult(result);
            }

            return result;
        }
    }

    // Maps a request failure to a negative error code stored in httpCode.
    public final void mapException(AppConfig result, Exception ex)
    {
        // An exception not matched here, such as a plain IOException, leaves httpCode at its -1
        // default.
        if (ex instanceof SocketTimeoutException)
        {
            result.httpCode = -10;
        }
        else if (ex instanceof UnknownHostException)
        {
            result.httpCode = -11;
        }
        else if (ex instanceof UnknownServiceException)
        {
            result.httpCode = -12;
        }
        else if (ex instanceof ProtocolException)
        {
            result.httpCode = -13;
        }
        else if (ex instanceof SocketException)
        {
            result.httpCode = -14;
        }
        else if (ex instanceof SSLException)
        {
            result.httpCode = -15;
        }
        else if (ex instanceof RequestFailure)
        {
            result.httpCode = -16;
        }
        else if (ex instanceof ResponseFailure)
        {
            result.httpCode = -17;
        }

    }

    // Removes a previously registered event tracker for the given URL.
    public void unregister(String url)
    {
        // Locks on the same map object that holds the trackers, so concurrent removals do not
        // corrupt it.
        synchronized (trackers)
        {
            trackers.remove(url);
        }
    }

    /**
     * Same as request, but the given headers are copied and added after the default ones.
     */
    public AppConfig requestWithHeaders(String url, byte[] body, int dataType,
                                        ArrayMap<String, String> headers)
    {
        return new HttpClient.AppContext(url, body, dataType, headers).doRequest();
    }


}
