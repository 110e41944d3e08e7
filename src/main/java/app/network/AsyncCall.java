package app.network;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.util.concurrent.TimeUnit;

import app.network.parser.BaseParser;
import app.network.request2.BaseRequest;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one {@link BaseRequest} on the calling thread and hands the answer to its parser. An HTTP
 * error answers {@code Result(-2, status)}, a failure {@code Result(-1, status, error)}.
 */
public class AsyncCall<T> {

    public static OkHttpClient sharedClient;

    public final Context context;
    public final BaseRequest request;
    public final BaseParser<T> parser;

    public AsyncCall(Context context, BaseRequest request, BaseParser<T> parser) {
        this.context = context;
        this.request = request;
        this.parser = parser;
    }

    /** The same call; {@code encrypted} says whether the request body goes out encrypted (none here does). */
    public AsyncCall(Context context, BaseRequest request, BaseParser<T> parser, boolean encrypted) {
        this(context, request, parser);
    }

    public static synchronized OkHttpClient client() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return sharedClient;
    }

    @WorkerThread
    public Result<T> execute() {
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder().url(request.requestUrl());
            request.configRequestBuilder(builder);
            request.configRequest(builder);
            response = client().newCall(builder.build()).execute();
            if (response.code() >= 400) {
                return new Result<>(-2, response.code());
            }
            Result<T> result = parser.parser(response);
            if (result != null) {
                result.httpStatus = response.code();
            }
            return result;
        } catch (Exception e) {
            return new Result<>(-1, response != null ? response.code() : 0, e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /** A call whose caller also hands a retry flag, a listener and a log tag, which this layer has no use for. */
    public AsyncCall(Context context, BaseRequest request, BaseParser<T> parser, boolean retry, Object listener,
                     String tag) {
        this(context, request, parser);
    }
}
