/*
 * Sends JSON POST requests and multipart file uploads to a backend and unwraps a shared reply
 * envelope of code, message, data and logId. Two static hooks, baseInfoProvider and signer, are
 * read on every call, so they should be set before requests start. Each JSON request builds a
 * payload from optional base_info plus caller fields, then hashes the serialized bytes with MD5.
 * That digest travels as the tuctucaremac query parameter and through the signer into a Cookie
 * header. Any failure becomes an ApiException, local faults getting negative codes, and everything
 * is rethrown unchecked through sneakyThrow.
 */
package app.net.http;

import android.util.ArrayMap;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

import app.client.core.common.R;
import app.client.core.common.util.StringUtils;
import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;

/**
 * HTTP 工具集
 */
public final class HttpRequestKt {

    /**
     * Optional supplier whose JSONObject is stored under "base_info" in every request; when it is
     * unset or returns null, the key is left out.
     */
    public static Function0<? extends JSONObject> baseInfoProvider;
    /**
     * Optional hook that receives "tuctucaremac=<md5>" and returns the Cookie header value; when
     * it is unset or returns null, no Cookie header is sent.
     */
    public static Function1<? super String, String> signer;

    static {
        new HashMap<>();
    }

    /**
     * Plain static assignment with no synchronization, so it is meant to be set once before
     * requests are issued.
     */
    public static void setBaseInfoProvider(Function0<? extends JSONObject> baseInfo) {
        baseInfoProvider = baseInfo;
    }

    /**
     * Replaces the signer hook read by postJson and postJsonWithMessage; uploadFile never reads
     * it.
     */
    public static void setSigner(Function1<? super String, String> cookieProvider) {
        signer = cookieProvider;
    }

    /**
     * 构建签名
     */
    public static String buildSignature(Map<String, String> params) {
        // Keys are sorted so the digest is independent of map iteration order. For example, {b=2,
        // a=1} yields "a=1b=2" plus the salt before hashing. Pairs are joined with no separator,
        // and a null value is appended as the text "null".
        StringBuilder builderSign = new StringBuilder();
        List<String> keys = CollectionsKt.toMutableList(params.keySet());

        List<String> sortedKeys = CollectionsKt.sorted(keys);

        for (String key : sortedKeys) {
            builderSign.append(key);
            builderSign.append("=");
            builderSign.append(params.get(key));
        }
        // The fixed salt is appended after the last pair, so both sides must hash exactly the same
        // concatenation.
        builderSign.append("YOUR_SIGNATURE_SALT");
        return StringUtils.getDataMd5(builderSign.toString().getBytes(Charsets.UTF_8));
    }

    public static <T> T postJsonWithMessage(
            String url,
            Function1<? super JSONObject, Unit> requestDataFill,
            Function1<Object, ? extends T> responseParser) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");

            // Fails fast with -992 and the localized no_network string, so no payload is built
            // when offline.
            if (!NetworkUtils.isConnected(AppInfo.getContext())) {
                String no_network = AppInfo.getContext().getString(R.string.no_network);
                Intrinsics.checkNotNullExpressionValue(no_network, "getContext().getString(R.string.no_network)");

                throw new ApiException(-992, no_network);
            }

            JSONObject jsonPayload = new JSONObject();
            Function0<? extends JSONObject> infoProvider = HttpRequestKt.baseInfoProvider;
            if (infoProvider != null) {
                JSONObject baseInfo = infoProvider.invoke();
                if (baseInfo != null) {
                    jsonPayload.put("base_info", baseInfo);
                }
            }

            // Caller fields are added after base_info, so a caller writing "base_info" overwrites
            // the provider's object.
            requestDataFill.invoke(jsonPayload);
            byte[] payloadBytes = jsonPayload.toString().getBytes(Charsets.UTF_8);
            // The digest covers the exact UTF-8 bytes of the payload; the body sent later
            // re-serializes the same unmodified object, so the digest matches what goes on the
            // wire.
            String dataMd5 = StringUtils.getDataMd5(payloadBytes);
            ArrayMap<String, String> baseHeaders = new ArrayMap<>();

            Function1<? super String, String> cookieProvider = signer;
            if (cookieProvider != null) {
                String tuctucaremac = Intrinsics.stringPlus("tuctucaremac=", dataMd5);
                String invoked = cookieProvider.invoke(tuctucaremac);
                if (invoked != null) {
                    baseHeaders.put("Cookie", invoked);
                }
            }

            // Appends the digest with "?", which assumes url has no query string of its own.
            String finalUrl = url + "?" + "tuctucaremac=" + dataMd5;

            HttpClient.AppConfig networkResponse;
            try {
                System.currentTimeMillis();
                HttpClient client = HttpClient.getInstance();
                byte[] requestBytes = jsonPayload.toString().getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(requestBytes, "(this as java.lang.String).getBytes(charset)");
                networkResponse = client.requestWithHeaders(finalUrl, requestBytes, 1,
                        baseHeaders
                );

                if (networkResponse == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                String msg = Intrinsics.stringPlus("exception on requestSync: ", e.getMessage());
                throw new ApiException(-998, msg);
            }

            String jsonString;
            // Only exactly 200 is accepted; any other status, such as 404, becomes
            // ApiException(-993, "404").
            if (networkResponse.httpCode != 200) {
                String valueOf = String.valueOf(networkResponse.httpCode);
                throw new ApiException(-993, valueOf);
            }

            try {
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                byte[] bytes = networkResponse.data;
                String dataRawBytes = bytes == null ? null : new String(bytes, Charsets.UTF_8);

                // A response with no body bytes is reported as -997 rather than parsed as empty
                // JSON.
                if (dataRawBytes == null) {
                    throw new ApiException(-997, "dataRawBytes is null");
                }

                jsonString = dataRawBytes;
            } catch (UnsupportedEncodingException e) {
                throw new ApiException(-995, "exception on convert response stream to utf-8 string");
            }

            try {
                // This try covers parsing and the session_id insertion, so a JSONException from
                // either step is reported as -995.
                JSONObject responseJson = new JSONObject(jsonString);

                // optInt yields 0 when "code" is missing or not numeric, which falls into the
                // error branch below.
                int code = responseJson.optInt("code");
                String logId = responseJson.optString("logId");

                // Code 1 marks success; the data value, of any JSON type, goes to responseParser.
                if (code == 1) {
                    Object optionData = responseJson.opt("data");
                    if (optionData != null) {
                        if (optionData instanceof JSONObject) {
                            JSONObject optObj = (JSONObject) optionData;
                            // Only object payloads receive the reply's logId as "session_id";
                            // arrays and primitives are passed through untouched.
                            optObj.put("session_id", logId);
                        }
                        T onWorkResult = responseParser.invoke(optionData);
                        if (onWorkResult != null) {
                            return onWorkResult;
                        }
                        // A parser returning null counts as a failure, so callers never receive
                        // null from this method.
                        throw new ApiException(-994, "return parse result is null");
                    } else {
                        throw new ApiException(-994, "return data not contains data");
                    }
                } else {
                    // Besides throwing, code 44007 posts true to NetworkStateLiveData so observers
                    // are notified.
                    if (code == 44007) {
                        NetworkStateLiveData.INSTANCE.postValue(true);
                    }
                    String optString = responseJson.optString("message");
                    Intrinsics.checkNotNullExpressionValue(optString, "responseJson.optString(\"message\")");
                    // The server's own code and message are rethrown, so positive codes come from
                    // the backend and negative ones from this class.
                    throw new ApiException(code, optString);
                }
            } catch (JSONException e) {
                throw new ApiException(-995, "exception on parse response json");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same flow as postJsonWithMessage, except the offline message is a fixed English string. Here
     * the session_id insertion sits outside the JSONException catch, so a failure there surfaces
     * as JSONException rather than -995.
     */
    public static <T> T postJson(
            String url,
            Function1<? super JSONObject, Unit> requestDataFill,
            Function1<Object, ? extends T> responseParser) throws ApiException {
        try {
            T t;

            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");

            // The offline case is handled by the else branch at the end, which throws -992.
            if (NetworkUtils.isConnected(AppInfo.getContext())) {
                JSONObject requestData = new JSONObject();
                Function0<? extends JSONObject> infoProvider = HttpRequestKt.baseInfoProvider;
                if (infoProvider != null) {
                    JSONObject baseInfo = infoProvider.invoke();
                    if (baseInfo != null) {
                        requestData.put("base_info", baseInfo);
                    }
                }

                requestDataFill.invoke(requestData);
                String valueOf = requestData.toString();
                Intrinsics.checkNotNullExpressionValue(valueOf, "requestData.toString()");
                byte[] payloadBytes = valueOf.getBytes(Charsets.UTF_8);
                // MD5 of the serialized payload; the same object is serialized again for the
                // request body, so hash and body agree.
                String dataMd5 = StringUtils.getDataMd5(payloadBytes);
                ArrayMap<String, String> baseHeaders = new ArrayMap<>();

                Function1<? super String, String> cookieProvider = signer;
                if (cookieProvider != null) {
                    String tuctucaremac = Intrinsics.stringPlus("tuctucaremac=", dataMd5);
                    String invoked = cookieProvider.invoke(tuctucaremac);
                    if (invoked != null) {
                        baseHeaders.put("Cookie", invoked);
                    }
                }

                String finalUrl = url + "?" + "tuctucaremac=" + dataMd5;

                HttpClient.AppConfig networkResponse;
                try {
                    System.currentTimeMillis();
                    HttpClient client = HttpClient.getInstance();
                    byte[] requestBytes = requestData.toString().getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(requestBytes, "(this as java.lang.String).getBytes(charset)");
                    networkResponse = client.requestWithHeaders(finalUrl, requestBytes, 1,
                            baseHeaders
                    );

                    if (networkResponse == null) {
                        throw new ApiException(-996, "exception on requestSync get null");
                    }
                } catch (IllegalArgumentException e) {
                    throw new ApiException(-998, Intrinsics.stringPlus("exception on requestSync: ", e.getMessage()));
                }

                String jsonString;
                // Anything but 200 is rejected with -993 and the status as its message.
                if (networkResponse.httpCode != 200) {
                    String valueOf2 = String.valueOf(networkResponse.httpCode);
                    throw new ApiException(-993, valueOf2);
                }

                try {
                    if (false) {
                        throw (UnsupportedEncodingException) null;
                    }
                    byte[] bytes = networkResponse.data;
                    String dataRawBytes = bytes == null ? null : new String(bytes, Charsets.UTF_8);
                    if (dataRawBytes == null) {
                        throw new ApiException(-997, "dataRawBytes is null");
                    } else {
                        jsonString = dataRawBytes;
                    }
                } catch (UnsupportedEncodingException e2) {
                    throw new ApiException(-995, "exception on convert response stream to utf-8 string");
                }

                JSONObject responseJson;
                try {
                    // Only parsing is guarded here; a malformed body such as "<html>" becomes
                    // -995.
                    JSONObject jSONObject = new JSONObject(jsonString);
                    responseJson = jSONObject;
                } catch (JSONException e3) {
                    throw new ApiException(-995, "exception on parse response json");
                }

                int code = responseJson.optInt("code");
                String logId = responseJson.optString("logId");

                if (code == 1) {
                    Object optionData = responseJson.opt("data");
                    if (optionData != null) {
                        if (optionData instanceof JSONObject) {
                            JSONObject optObj = (JSONObject) optionData;
                            // Object payloads gain "session_id" from logId before parsing; a
                            // JSONException from put escapes through the outer catch unchanged.
                            optObj.put("session_id", logId);
                        }
                    } else {
                        throw new ApiException(-994, "return data not contains data");
                    }

                    // A non-null parser result is returned; null becomes -994.
                    t = responseParser.invoke(optionData);
                    if (t != null) {
                        return t;
                    }
                    throw new ApiException(-994, "return parse result is null");
                } else {
                    // This code also notifies NetworkStateLiveData before the server error is
                    // thrown.
                    if (code == 44007) {
                        NetworkStateLiveData.INSTANCE.postValue(true);
                    }
                    String optString = responseJson.optString("message");
                    Intrinsics.checkNotNullExpressionValue(optString, "responseJson.optString(\"message\")");
                    throw new ApiException(code, optString);
                }
            } else {
                throw new ApiException(-992, "net not connect .");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Fills defaults for uploadFile from the bit mask: bit 0x08 forces a null progress listener
     * and bit 0x20 forces shouldThrowException to true. For example, mask 0x28 applies both;
     * marker is ignored.
     */
    public static Object uploadFile$default(String url, String filePath, Function1 requestDataFill,
            ProgressListener progressListener, Function1 responseParser, boolean shouldThrowException,
            int mask, Object marker) throws ApiException {
        return uploadFile(url, filePath, requestDataFill, (mask & 8) != 0 ? null : progressListener,
                responseParser, (mask & 0x20) != 0 ? true : shouldThrowException);
    }

    /**
     * shouldThrowException controls both file validation and whether a file part is attached. When
     * it is false, only form fields and the signature are posted. The backend reply must carry an
     * object under "data".
     */
    public static <T> T uploadFile(
            String url,
            String filePath,
            Function1<? super JSONObject, Unit> requestDataFill,
            ProgressListener finalProgressListener,
            Function1<Object, ? extends T> responseParser,
            boolean shouldThrowException) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");

            // Validation of path, existence and regular-file status runs only when the flag is
            // true.
            if (shouldThrowException && StringsKt.isBlank(filePath)) {
                throw new ApiException("filePath illegal");
            }

            File file;
            if (shouldThrowException == true && StringsKt.isBlank(filePath) == false) {
                file = new File(filePath);
            } else {
                // A placeholder File is used when the flag is false or the path is blank; it is
                // never attached in that case.
                file = new File("");
            }

            if (shouldThrowException == true && !file.exists()) {
                throw new ApiException("file not exist ");
            }

            if (shouldThrowException == true && !file.isFile()) {
                throw new ApiException("filePath is not File ");
            }

            if (!NetworkUtils.isConnected(AppInfo.getContext())) {
                throw new ApiException(-992, "net not connect .");
            }

            String contentType;
            // Content type is chosen from the path suffix with case-sensitive matching. For
            // example, "a.png" gets image/png, while "a.PNG" and any unknown suffix fall back to
            // image/jpeg.
            if (StringsKt.endsWith(filePath, ".zip", false)) {
                contentType = "application/zip";
            } else if (StringsKt.endsWith(filePath, ".mp4", false)) {
                contentType = "video/mpeg4";
            } else if (StringsKt.endsWith(filePath, ".png", false)) {
                contentType = "image/png";
            } else {
                contentType = (StringsKt.endsWith(filePath, ".jpg", false)) ? "image/jpeg" : StringsKt.endsWith(filePath, ".webp", false) ? "image/webp" : "image/jpeg";
            }

            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            JSONObject requestData = new JSONObject();
            Function0<? extends JSONObject> infoProvider = HttpRequestKt.baseInfoProvider;
            if (infoProvider != null) {
                JSONObject baseInfo = infoProvider.invoke();
                if (baseInfo != null) {
                    requestData.put("base_info", baseInfo);
                }
            }

            requestDataFill.invoke(requestData);
            int allSize = 0;
            Map<String, String> params = new HashMap<>();
            // Each top-level payload field becomes a form field. Nested values such as base_info
            // are sent as their JSON text, for example "{\"v\":1}", and that same text feeds the
            // signature.
            Iterator<String> keys = requestData.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "requestData.keys()");
            while (keys.hasNext()) {
                String key = keys.next();

                Object rawValue = requestData.opt(key);
                String value = rawValue == null ? null : rawValue.toString();
                // A missing value is sent and signed as an empty string, so params never holds
                // null.
                if (value == null) {
                    value = "";
                }

                Intrinsics.checkNotNullExpressionValue(key, "it");
                params.put(key, value);
                requestBody.addFormDataPart(key, value);
            }
            // The signature covers every field added above but not itself, and it is computed
            // before the file part is added, so the file never affects it.
            requestBody.addFormDataPart("signature", buildSignature(params));

            RequestBody bodyToSend;
            if (shouldThrowException) {

                MultipartBody multipartBody = requestBody.addFormDataPart("file", file.getName(), RequestBody.Companion.create(
                        file, MediaType.Companion.get(contentType))
                ).build();
                // Adapts byte counts to the ProgressListener callback, tagging each report with
                // filePath; null listeners are skipped.
                Function2<Long, Long, Unit> listener = (currentBytes, totalBytes) -> {
                    if (finalProgressListener != null) {
                        finalProgressListener.onProgress(filePath, currentBytes, totalBytes);
                    }
                    return Unit.INSTANCE;
                };
                // The wrapped body, not the bare multipart body, is posted when a file is
                // attached, so the listener is involved only in that case.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(multipartBody, listener);
                bodyToSend = progressRequestBody;
            } else {
                bodyToSend = requestBody.build();
            }

            String json;

            Request request = new Request.Builder().url(url).post(bodyToSend).build();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Dispatcher createDispatcher = HttpClientHolder.getDispatcher();
            Intrinsics.checkNotNullExpressionValue(createDispatcher, "createDispatcher()");
            // A new client is built per upload but shares the dispatcher from HttpClientHolder. It
            // uses 30-second connect, write and read timeouts and retries on connection failure.
            OkHttpClient build = builder.dispatcher(createDispatcher).connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();

            Call newCall = build.newCall(request);
            Response execute;
            try {
                if (finalProgressListener != null) {
                    // Reports a starting position of 0 before the blocking call begins.
                    finalProgressListener.onProgress(filePath, 0L, allSize);
                }
                // Blocks the calling thread, so this must not run on the main thread. Any failure
                // here is collapsed into -999 without the cause.
                execute = newCall.execute();
            } catch (Exception e) {
                throw new ApiException(-999, "upload exception");
            }
            try {
                // Unlike the JSON methods, any 2xx status passes here, so 204 is accepted, while
                // other statuses give -993.
                if (!execute.isSuccessful()) {
                    String valueOf = String.valueOf(execute.code());
                    throw new ApiException(-993, valueOf);
                }
                ResponseBody body = execute.body();
                if (body != null) {
                    InputStream byteStream = body.byteStream();
                    String responseBody = null;
                    InputStream countingInputStream = new CountingInputStream(byteStream);
                    if (HttpClientHolder.isGzipEncoded(execute)) {
                        // Gzip decoding is layered over the counting stream when HttpClientHolder
                        // reports gzip encoding, so counting sees the compressed bytes.
                        countingInputStream = (InputStream) new GZIPInputStream(countingInputStream);
                    }
                    byte[] readBytes = StreamUtils.readAllBytes(countingInputStream);

                    if (readBytes != null) {
                        Charset forName = Charset.forName("UTF-8");
                        Intrinsics.checkNotNullExpressionValue(forName, "forName(\"UTF-8\")");

                        responseBody = new String(readBytes, forName);
                    }

                    if (responseBody == null) {
                        throw new ApiException(-997, "responseBody is null");
                    } else {
                        json = responseBody;
                    }
                } else {
                    String valueOf2 = String.valueOf(execute.code());
                    throw new ApiException(-993, valueOf2);
                }
            } finally {
                // Closes the response on every path, including the -993 and -997 throws, releasing
                // the connection.
                execute.close();
            }

            // Parsing happens after the response is closed, since json already holds the full
            // text; a malformed body surfaces as JSONException.
            JSONObject responseJson = new JSONObject(json);
            int code = responseJson.optInt("code");
            responseJson.optLong("logId");

            if (code == 1) {
                // optJSONObject returns null for arrays, primitives or a missing key, so all of
                // those become -994 "return data not contains data".
                JSONObject data = responseJson.optJSONObject("data");
                if (data != null) {
                    T invoke = responseParser.invoke(data);

                    if (invoke != null) {
                        return invoke;
                    }
                    throw new ApiException(-994, "return parse result is null");
                } else {
                    throw new ApiException(-994, "return data not contains data");
                }
            } else {
                // Server errors are rethrown with the server's code; unlike the JSON methods, code
                // 44007 gets no special handling here.
                String optString = responseJson.optString("message");
                Intrinsics.checkNotNullExpressionValue(optString, "responseJson.optString(\"message\")");
                throw new ApiException(code, optString);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 不声明受检异常而原样抛出
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original Throwable is thrown as is,
        // checked or not. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)", although the method never returns.
        throw (T) thrown;
    }

}
