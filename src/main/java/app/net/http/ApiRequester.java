/*
 * Runs JSON API calls on a background executor and hands each result to a callback on the main
 * thread. query gives the call an id, parks the callback in the shared callbacks map and schedules
 * doRequest. doRequest builds, signs and sends the body, then unpacks the code, logId and data
 * envelope. notifySuccess and fail remove the callback before posting, so each request is answered
 * at most once. Codes -991 to -999 come from this class; fail also passes on the server's own code
 * when it is not 1.
 */
package app.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.client.core.codec.util.ByteEncoder;

import bolts.Task;

import common.base.core.AppContext;
import app.core.network.info.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester {

    public interface Callback2<T> {
        void onFail(int code, @Nullable String errMessage);

        void onSuccess(@NonNull T t);
    }

    public interface StringSigner {
        String sign(@NonNull String data);
    }

    public interface BaseInfoProvider{
        void fill(JSONObject json) throws JSONException;
    }




    public static Context context = AppContext.getContext();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static AtomicLong requestIdGen = new AtomicLong(0L);
    /**
     * Pending callbacks by request id; an entry lasts only until notifySuccess or fail removes it,
     * which is what keeps delivery to one.
     */
    public static final ConcurrentMap<Long, ApiRequester.Callback2> callbacks = new ConcurrentHashMap<>(4);

    /**
     * Volatile so a provider set on any thread is seen by the background request; readers copy it
     * into a local before the null check.
     */
    public static volatile BaseInfoProvider baseInfoProvider = null;

    public static volatile StringSigner stringSigner = null;


    public static void setBaseInfoProvider(@Nullable BaseInfoProvider provider) {
        baseInfoProvider = provider;
    }

    public static void setStringSigner(@Nullable StringSigner signer) {
        stringSigner = signer;
    }

    /**
     * Writes base_info only when a provider is set; it runs before the caller's filler, so a
     * caller key named base_info would replace it.
     */
    public static void addBaseInfo(JSONObject outerJson) throws JSONException {
        BaseInfoProvider provider = baseInfoProvider;
        if(provider != null){
            JSONObject baseInfoJson = new JSONObject();
            provider.fill(baseInfoJson);
            outerJson.put("base_info", baseInfoJson);
        }
    }

    /**
     * 根据 stringSigner 设置情况，计算签名串
     */
    @Nullable
    public static String sign(@NonNull String data) {
        StringSigner signer = stringSigner;
        return signer != null ? signer.sign(data) : null;
    }




    public interface JsonFiller{
        void fill(JSONObject json) throws JSONException;
    }

    public interface ResponseParser<T>{
        T parse(Object json) throws JSONException;

    }

    public static <T> long query(@NonNull String url, JsonFiller argumentsFiller,  ResponseParser<T> r, Callback2<T> callback) {
        // Ids start at 1 and rise per call; the callback is stored before scheduling so that
        // doRequest's first check finds it.
        final long requestId = requestIdGen.incrementAndGet();
        callbacks.put(requestId, callback);
        Task.call(() -> {
             doRequest(url, argumentsFiller,r,requestId);
             return null;
         }, Task.BACKGROUND_EXECUTOR).continueWith(task -> {
             Exception err = task.getError();
            if (err != null) {
                fail(-991, err.getMessage(), requestId);
            }
            return null;
        });

        return requestId;
    }



    public static <T> void doRequest(@NonNull String url, JsonFiller argumentsFiller,  ResponseParser<T> r, final long requestId) {
        // A missing callback means the request was already answered, so it stops without
        // delivering; the same check runs again before and after the network call.
        if (callbacks.get(requestId) == null) {
            return;
        }

        if (!NetworkUtils.isConnected(context)) {
            fail(-992, "network not connect", requestId);
            return;
        }

        JSONObject argumentsJson = new JSONObject();
        try {
            addBaseInfo(argumentsJson);
            argumentsFiller.fill(argumentsJson);
        } catch (Exception e) {
            fail(-999, e.getMessage(), requestId);
            return;
        }

        // The encoded body is used twice: inside the signed string and as the tuctucaremac query
        // parameter.
        String encodedRequestBody = ByteEncoder.encode(argumentsJson.toString().getBytes());

        ArrayMap<String, String> headers = new ArrayMap<>();
        String headerKey = sign("tuctucaremac=" + encodedRequestBody);
        // TextUtils.isEmpty also covers the null that sign returns when no signer is set, so the
        // Cookie header is then omitted.
        if (!TextUtils.isEmpty(headerKey)) {
            headers.put("Cookie", headerKey);
        }


        if (callbacks.get(requestId) == null) {
            return;
        }
        HttpClient.AppConfig resp;
        try {
            url = url + "?tuctucaremac=" + encodedRequestBody;
            final long requestBegin = System.currentTimeMillis();
            resp = HttpClient.getInstance().requestWithHeaders(url, argumentsJson.toString().getBytes(), 1, headers);
        } catch (IllegalArgumentException e) {
            fail(-998, "exception on requestSync: " + e.getMessage(), requestId);
            return;
        }

        if (callbacks.get(requestId) == null) {
            return;
        }
        if (resp == null) {
            fail(-996, "exception on requestSync get null", requestId);
            return;
        }
        String responseBody;
        if (200 == resp.httpCode) {
            try {
                responseBody = resp.data == null ? null : new String(resp.data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                fail(-995, "exception on convert response stream to utf-8 string, " + e.getMessage(), requestId);
                return;
            }

            if (TextUtils.isEmpty(responseBody)) {
                fail(-997, "response is empty", requestId);
                return;
            }

            try {
                JSONObject jo = new JSONObject(responseBody);

                int code = jo.getInt("code");
                // Both code and logId are required: getInt and getLong throw JSONException when
                // either is missing, giving -995 even for a non-1 code. Code 1 means success.
                Long requestID = jo.getLong("logId");
                if (1 != code) {
                    fail(code, jo.optString("message"), requestId);
                } else {
                    // jo.get throws if data is absent (-995). Only object data gets logId added as
                    // session_id; arrays or primitives reach the parser unchanged.
                    Object data = jo.get("data");
                    if(data instanceof JSONObject){
                        ((JSONObject)data).put("session_id", requestID);
                    }
                    T result = r.parse(data);
                    if (null != result) {
                        notifySuccess(result, requestId);

                    } else {
                        fail(-994, "return parse result is null", requestId);
                    }
                }
            } catch (JSONException e) {
                fail(-995, "exception on parse response json: " + e.getMessage(), requestId);
            }
        } else {
            // Any non-200 status gives -993 with the status number as the message; a 500 gives the
            // message "500".
            fail(-993, String.valueOf(resp.httpCode), requestId);
        }
    }

    public static <T> void notifySuccess(final T t, long requestId) {
        // Removing before posting means the first of notifySuccess or fail for an id wins; later
        // calls find nothing and return.
        Callback2 callback = callbacks.remove(requestId);
        if (callback == null) return;

        try {
            // The callback runs later on the main looper; this catch covers only the posting, not
            // exceptions thrown by onSuccess.
            mainHandler.post(() -> callback.onSuccess(t));
        } catch (Exception ignore) {

        }
    }

    public static <T> void fail(final int statusCode, String responseBody, final long requestId) {
        Callback2 callback = callbacks.remove(requestId);
        if (callback == null) return;

        try {
            mainHandler.post(() -> callback.onFail(statusCode, responseBody));
        } catch (Exception ignore) {

        }
    }





}
