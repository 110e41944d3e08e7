/*
 * Sends HTTP requests on two paths: doGet and doTouchReBackCode build an AsyncCall from an
 * anonymous UrlRequest and BaseParser and run it on the calling thread, while doPost and doTouch
 * drive an HttpURLConnection directly. doGet turns any failure into an empty string,
 * doTouchReBackCode into -101 and doTouch into false, while doPost throws SspHttpRequestError
 * marking the stage that failed. Each request carries the user agent taken from
 * WebViews.getUserAgent. isTrackCodeOk lets callers judge a status returned by doTouchReBackCode.
 */
package org.lorvaria.ssplib;

import android.util.Log;

import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.lorvaria.ssplib.util.WebViews;

import app.network.AsyncCall;
import app.network.UrlRequest;
import app.network.Result;
import app.network.parser.BaseParser;
import app.channel.AppInfo;
import AppHolder.security.DeepLinkRouter.strings.StringDecryptor;

public final class SspHttpRequest {
    /**
     * Single shared instance; no method keeps data between calls.
     */
    public static final SspHttpRequest INSTANCE = new SspHttpRequest();
    public static String mUserAgent = null;

    /**
     * execute hands back its Result directly, so the call blocks and must stay off the main
     * thread.
     */
    @WorkerThread
    public final String doGet(final String serverUrl) {
        String res;
        try {
            AsyncCall<String> command = new AsyncCall<String>(AppInfo.getInstance(), new UrlRequest() {

                @Override
                public void configRequest(Request.Builder builder) {
                    // Base configuration runs first; each header is then removed before it is
                    // added, because OkHttp's addHeader appends, and this leaves exactly one
                    // value.
                    super.configRequest(builder);
                    if (builder != null) {
                        builder.removeHeader(StringDecryptor.decrypt("NBlcJ0AgDVw7GQ=="));
                        String real_ua = WebViews.getUserAgent();
                        builder.addHeader(StringDecryptor.decrypt("NBlcJ0AgDVw7GQ=="), real_ua);
                        // A second header is replaced the same way, with a fixed value.
                        builder.removeHeader(StringDecryptor.decrypt("IgVXIQgPHhQBFBEP"));
                        builder.addHeader(StringDecryptor.decrypt("IgVXIQgPHhQBFBEP"), StringDecryptor.decrypt("ABpJOQQCC008Ag9FUyYCD1EZADknRwE="));
                    }
                }

                @Override
                public Map<String, String> getParameters() {
                    // The request adds no parameters of its own, so the target is exactly
                    // serverUrl.
                    return new LinkedHashMap<>();
                }

                @Override
                public String getServerUrl() {
                    return serverUrl;
                }

                @Override
                public String getModuleName() {
                    return "";
                }
            }, new BaseParser<String>() {

                @Override
                public Result<String> parser(Response response) throws IOException {
                    // isSuccessful holds only for statuses 200 to 299; anything else, or a null
                    // response, gives "".
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        // string() reads the whole body into memory; if it throws, the outer catch
                        // turns that into "".
                        String data = body != null ? body.string() : null;
                        return new Result<>(data != null ? data : "");
                    } else {
                        return new Result<>("");
                    }
                }
            });
            // data is whatever the parser above put into the Result.
            res = command.execute().data;
        } catch (Throwable error) {
            // Throwable also covers runtime errors, so doGet itself never throws.
            res = "";
        }
        return res;
    }

    /**
     * 发起POST请求.
     */
    public final String doPost(String serverUrl, String content) throws IOException {
        HttpURLConnection conn;
        try {
            // A malformed URL raises MalformedURLException, an IOException, so it ends in the
            // -2000 branch.
            URL url = new URL(serverUrl);
            URLConnection _conn_url = url.openConnection();
            // A scheme that opens no HTTP connection, such as file:, fails this check and conn
            // stays null.
            if (_conn_url instanceof HttpURLConnection) {
                conn = (HttpURLConnection) _conn_url;
            } else {
                conn = null;
            }

            if (conn == null) {
                if (SspSdkKt.DEBUG) {
                    String message = StringDecryptor.decrypt("") + serverUrl;
                    Log.w(StringDecryptor.decrypt(""), message);

                }
                final String url_error = StringDecryptor.decrypt("");
                throw new SspHttpRequestError(-2001, url_error, null);
            }
        } catch (IOException error) {
            if (SspSdkKt.DEBUG) {
                String message = StringDecryptor.decrypt("") + serverUrl;
                Log.w(StringDecryptor.decrypt(""), message);
            }
            final String url_error = StringDecryptor.decrypt("");
            throw new SspHttpRequestError(-2000, url_error, error);
        }

        // Redirects are followed; connecting may take up to 20 s, and each read may wait up to 30
        // s.
        conn.setInstanceFollowRedirects(true);
        conn.setConnectTimeout(20 * 1000);
        conn.setReadTimeout(30 * 1000);
        // Enabling output makes HttpURLConnection send a body, as a POST since no method is set.
        conn.setDoOutput(true);
        // Request properties must be set before connect, since a connected HttpURLConnection
        // rejects them.
        conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String real_ua = WebViews.getUserAgent();
        conn.setRequestProperty(StringDecryptor.decrypt(""), real_ua);
        try {
            conn.connect();
        } catch (IOException error) {
            if (SspSdkKt.DEBUG) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), error);
            }
            final String conn_error = StringDecryptor.decrypt("");
            throw new SspHttpRequestError(-2002, conn_error, error);
        }

        String data = null;
        OutputStreamWriter out = null;
        try {
            try {
                // The writer is closed in the finally block so the body is flushed before the
                // status is read; a failure from close itself escapes as a plain IOException.
                out = new OutputStreamWriter(conn.getOutputStream(), Charsets.UTF_8);
                out.write(content);
            } catch (IOException error) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), error);
                }
                final String conn_error = StringDecryptor.decrypt("");
                throw new SspHttpRequestError(-2003, conn_error, error);
            } finally {
                if (out != null) {
                    out.close();
                }
            }

            int code;
            try {
                // getResponseCode completes the exchange; any exception here is reported as -2004.
                code = conn.getResponseCode();
            } catch (Exception error) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), error);
                }
                final String conn_error = StringDecryptor.decrypt("");
                throw new SspHttpRequestError(-2004, conn_error, error);
            }
            if (SspHttpRequestKt.isHttpCodeOk(code)) {
                BufferedReader reader = null;
                try {
                    InputStreamReader in_stream = new InputStreamReader(conn.getInputStream(), Charsets.UTF_8);
                    reader = new BufferedReader(in_stream);
                    // readText reads up to the end of the stream, so the entire body is held in
                    // memory.
                    data = TextStreamsKt.readText(reader);
                } catch (IOException error) {
                    if (SspSdkKt.DEBUG) {
                        Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), error);
                    }
                    final String conn_error = StringDecryptor.decrypt("");
                    throw new SspHttpRequestError(-2005, conn_error, error);
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
            } else {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code);
                }
                final String conn_errorint = StringDecryptor.decrypt("") + code;
                // The HTTP status becomes the error code, for example 404, which keeps it apart
                // from the negative stage codes.
                throw new SspHttpRequestError(code, conn_errorint, null);
            }
        } finally {
            // Runs on every path after a successful connect, thrown errors included, so the
            // connection is always released.
            conn.disconnect();
        }
        // Only the accepted branch reaches here, and it has assigned data.
        return data;
    }

    /**
     * 追踪URL, 返回响应码是否正常.
     */
    public final boolean doTouch(String serverUrl) {
        URL url = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(serverUrl);
            URLConnection _conn_url = url.openConnection();
            if (_conn_url instanceof HttpURLConnection) {
                conn = (HttpURLConnection) _conn_url;
            } else {
                conn = null;
            }
        } catch (IOException error) {
            if (SspSdkKt.DEBUG) {
                String message = StringDecryptor.decrypt("") + serverUrl;
                Log.w(StringDecryptor.decrypt(""), message, error);
            }
            // A bad URL or a failure opening the connection gives false rather than an exception.
            return false;
        }

        if (conn == null) {
            if (SspSdkKt.DEBUG) {
                String message = StringDecryptor.decrypt("") + serverUrl;
                Log.w(StringDecryptor.decrypt(""), message);
            }
            // A non-HTTP connection is also reported only as false.
            return false;
        }
        conn.setInstanceFollowRedirects(true);
        conn.setConnectTimeout(20 * 1000);
        conn.setReadTimeout(30 * 1000);

        String real_ua = WebViews.getUserAgent();
        conn.setRequestProperty(StringDecryptor.decrypt(""), real_ua);

        // Connect failures happen before the try/finally below, so no disconnect is needed on that
        // path.
        try {
            conn.connect();
        } catch (IOException error) {
            if (SspSdkKt.DEBUG) {
                String message = StringDecryptor.decrypt("") + serverUrl;
                Log.w(StringDecryptor.decrypt(""), message, error);
            }
            return false;
        }

        try {
            int code;
            try {
                code = conn.getResponseCode();
            } catch (Exception error) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), error);
                }
                return false;
            }
            // A rejected status is logged with the code and URL, then false is returned after
            // disconnect.
            if (!SspHttpRequestKt.isHttpCodeOk(code)) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + " " + serverUrl);

                }
                return false;
            }
        } finally {
            conn.disconnect();
        }
        if (SspSdkKt.DEBUG) {
            String message = StringDecryptor.decrypt("") + serverUrl;
            Log.i(StringDecryptor.decrypt(""), message);
        }
        return true;
    }

    /**
     * 追踪URL, 失败时返回 -101.
     */
    @WorkerThread
    public final int doTouchReBackCode(final String serverUrl) {
        int code;
        try {
            AsyncCall<String> command = new AsyncCall<String>(AppInfo.getInstance(), new UrlRequest() {

                @Override
                public void configRequest(Request.Builder builder) {
                    super.configRequest(builder);
                    if (builder != null) {
                        builder.removeHeader(StringDecryptor.decrypt("NBlcJ0AgDVw7GQ=="));
                        String real_ua = WebViews.getUserAgent();
                        builder.addHeader(StringDecryptor.decrypt("NBlcJ0AgDVw7GQ=="), real_ua);
                    }
                }

                @Override
                public Map<String, String> getParameters() {
                    return new LinkedHashMap<>();
                }

                @Override
                public String getServerUrl() {
                    return serverUrl;
                }

                @Override
                public String getModuleName() {
                    return "";
                }
            }, new BaseParser<String>() {

                @Override
                public Result<String> parser(Response response) {
                    // The body is ignored; only the status from the Result matters to this method.
                    return new Result<>("");
                }
            });
            // httpStatus is read whatever its value, so a status such as 500 comes back unchanged
            // rather than as -101.
            code = command.execute().httpStatus;
        } catch (Throwable error) {
            code = -101;
        }
        return code;
    }

    /**
     * Accepts 100 to 299 and 400 to 499: 204 and 404 pass, while 302, 500 and the -101 failure
     * value do not.
     */
    public final boolean isTrackCodeOk(int code) {
        return (100 <= code && 300 > code) || (400 <= code && 500 > code);
    }
}
