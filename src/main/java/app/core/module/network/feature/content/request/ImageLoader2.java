/*
 * Loads a list result for one request key, serving a fresh cached copy before going to the network
 * when caching is on. load resets the timer, tries the cache, checks connectivity and a non-empty
 * headers string, then sends through ApiClient, whose response goes to handleResponse.
 * handleResponse maps the JSON "code" to a success, which parses with the configured AppConfig and
 * may save the body, or to fail, which logs the outcome and may fall back to cached data. Callers
 * set requestKey, parser and trackKey before load, since all three paths read them.
 */
package app.core.module.network.feature.content.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.module.network.feature.content.data.ApiClient;
import app.core.module.network.feature.content.data.AppContext;
import app.core.module.network.feature.content.data.EventTracker;
import app.core.module.network.feature.content.model.Callbacks.SolidCaseCallback;
import app.core.module.network.feature.content.model.CategoryResult.CategoryResultListener;
import app.core.module.network.feature.content.module.ResultCode;
import app.core.module.network.feature.content.network.AppConfig;
import app.cache5.DiskCacheManager;
import app.core.module.network.http.HttpManager;
import app.net.http.JsonUtils;
import app.core.network.info.NetworkUtils;

public final class ImageLoader2 {
    public final Context context;
    public String trackKey;
    /**
     * Key used both for the stored timestamp read from AppContext and for the body read from
     * DiskCacheManager.
     */
    public String requestKey;
    /**
     * When null, every path delivers a result with null data, and fail treats that as no usable
     * cache.
     */
    public AppConfig parser;
    /**
     * Set by load; logEvent reports elapsed milliseconds since this value.
     */
    public long startTime;
    public boolean useCache;

    public ImageLoader2(Context context) {
        this.context = context;
        this.useCache = true;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setTrackKey(String trackKey) {
        this.trackKey = trackKey;
    }

    public final void setParser(AppConfig result) {
        this.parser = result;
    }

    /**
     * Status code and error are sent as null when no response is given, as on the success log and
     * on pre-network failures.
     */
    public final void logEvent(String message, HttpManager.Response result) {
        EventTracker.track(this.trackKey, message, result == null ? null : Integer.valueOf(result.statusCode),
                System.currentTimeMillis() - this.startTime, result == null ? null : result.error);
    }

    public final void setUseCache(boolean header) {
        this.useCache = header;
    }

    // Reports the failure, or serves cached data instead when caching is on and the cache holds any.
    public final void fail(ResultCode code, HttpManager.Response result, SolidCaseCallback<CategoryResultListener> parse) {
        // The event message is the numeric result code as text.
        this.logEvent(String.valueOf(code.getCode()), result);
        if (!this.useCache) {
            parse.onFailure(code);
            return;
        }
        String cached = DiskCacheManager.getInstance(this.context).get(this.requestKey);
        CategoryResultListener resetStackRunnable = new CategoryResultListener();
        // A missing or malformed cache entry throws here and is swallowed, so the data check below
        // decides the outcome.
        try {
            JSONObject j = new JSONObject(cached);
            resetStackRunnable.setCode(j.getInt("code"));
            resetStackRunnable.setData(this.parser == null ? null : this.parser.parse(j, false));
        }catch (Exception ignore) {}

        if (resetStackRunnable.getData() != null) {
            Collection collection = resetStackRunnable.getData();
            if (!collection.isEmpty()) {
                resetStackRunnable.setFromCache(true);
                parse.onSuccess(resetStackRunnable);
                return;
            }
        }
        parse.onFailure(code);
    }

    // Delivers the cached copy when it was saved less than an hour ago.
    public final boolean tryCache(SolidCaseCallback<CategoryResultListener> clickListener) {
        // A timestamp of -1 or lower means nothing usable is stored, so the disk read is skipped.
        long cacheTime = AppContext.INSTANCE.get(this.context, this.requestKey);
        if (cacheTime <= -1L) {
            return false;
        }
        // True only for a positive timestamp no older than 3,600,000 ms; saved at t and read at
        // t+1,800,000 gives true, while a timestamp of 0 gives false.
        boolean cacheExpired = !(cacheTime <= 0L) && System.currentTimeMillis() - cacheTime <= 3_600_000;
        String cached = DiskCacheManager.getInstance(this.context).get(this.requestKey);
        if (cached == null) {
            return false;
        }
        CategoryResultListener resetStackRunnable = new CategoryResultListener();
        try {
            JSONObject j = new JSONObject(cached);
            resetStackRunnable.setCode(j.getInt("code"));
            resetStackRunnable.setData(this.parser == null ? null : this.parser.parse(j, false));
        }catch (Exception ignore) {}
        if (cacheExpired && resetStackRunnable.getData() != null && !resetStackRunnable.getData().isEmpty()) {
            resetStackRunnable.setFromCache(cacheExpired);
            clickListener.onCacheHit(resetStackRunnable);
            return true;
        }
        return false;
    }

    public final void load(String requestUrl, String headers, SolidCaseCallback<CategoryResultListener> solidCaseCallback) {
        this.startTime = System.currentTimeMillis();
        // A cache hit ends the call with no network request; with useCache off the cache is never
        // consulted here.
        if (this.useCache && this.tryCache(solidCaseCallback)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            this.fail(ResultCode.CODE_NO_NETWORK, null, solidCaseCallback);
            return;
        }
        // An empty headers string is reported as a request error before anything is sent.
        if (TextUtils.isEmpty(headers)) {
            this.fail(ResultCode.CODE_REQUEST_ERROR, null, solidCaseCallback);
            return;
        }
        ApiClient apiBuilder = ApiClient.Companion.getInstance();
        apiBuilder.send(requestUrl, headers,
                response -> handleResponse(this, solidCaseCallback, requestUrl, response), 1);
    }

    public final void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public final static void handleResponse(ImageLoader2 loader, SolidCaseCallback<CategoryResultListener> solidCaseCallback, String requestUrl, HttpManager.Response body) {
        // A null response returns before the try, so no callback fires and finishRequest is not
        // called.
        if (body== null) {
            return;
        }
        try {
            if (body.statusCode != 200) {
                // The response is passed on so its status code is logged.
                loader.fail(ResultCode.CODE_RESPONSE_NOT_OK, body, solidCaseCallback);
                return;
            }
            String str = JsonUtils.readBody(body.body);
            if (TextUtils.isEmpty(str)) {
                loader.fail(ResultCode.CODE_RESPONSE_NOT_OK, null, solidCaseCallback);
                return;
            }

            JSONObject obj = new JSONObject(str);
            int code = obj.getInt("code");
            // Read only to require the field; a missing "message" throws and ends in CODE_UN_KNOW.
            obj.getString("message");
            if (code == ResultCode.CODE_SUCCESS.getCode()) {
                CategoryResultListener resetStackRunnable = new CategoryResultListener();
                resetStackRunnable.setCode(code);
                JSONArray dataArray = obj.optJSONArray("data");
                // Only a non-empty "data" array is stored, and the stored copy is the raw body
                // text.
                if (loader.useCache && dataArray != null && dataArray.length() > 0) {
                    AppContext.INSTANCE.save(loader.getContext(), loader.requestKey, str);
                }
                resetStackRunnable.setData(loader.parser == null ? null : loader.parser.parse(obj, true));
                solidCaseCallback.onSuccess(resetStackRunnable);
                // Logged after the callback, with no response attached.
                loader.logEvent("200", null);
            } else if (code == ResultCode.CODE_PAGE_SIZE_ERROR.getCode()) {
                loader.fail(ResultCode.CODE_PAGE_SIZE_ERROR, null, solidCaseCallback);
            } else if (code == ResultCode.CODE_REQUEST_ERROR.getCode()) {
                loader.fail(ResultCode.CODE_REQUEST_ERROR, null, solidCaseCallback);
            }else {
                loader.fail(ResultCode.CODE_RESPONSE_SERVICE_ERROR, null, solidCaseCallback);
            }
        }catch (Exception ignore) {
            // Storing the exception text on the response lets logEvent report it as the error.
            body.error = ignore.toString();
            loader.fail(ResultCode.CODE_UN_KNOW, body, solidCaseCallback);
        }finally {
            // Runs for every non-null response, whether it succeeded, failed or threw.
            HttpManager.getInstance().finishRequest(requestUrl);
        }
    }
}
