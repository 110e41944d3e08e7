/*
 * Loads a content result from a locally stored response or over the network, and hands it to a
 * ResultCallback. fetch records the start time and tries the stored copy when both useCache and
 * responseReady are set. Otherwise, or when that copy is stale, it checks connectivity and the
 * body, then passes the request to Requester, whose reply returns through handleResponse. Both
 * paths read the same JSON shape: code, the data fields and the parser output. Successful network
 * replies that carry a data object are saved under cacheKey, and failures and network successes
 * are reported with the time elapsed since fetch began.
 */
package app.sdk.base.module.content.solidcase.request;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.cache.AppConfig.AppConfig;
import app.sdk.base.module.content.solidcase.data.Reporter;
import app.sdk.base.module.content.solidcase.data.Requester;
import app.sdk.base.module.content.solidcase.model.base.ResultCallback;
import app.sdk.base.module.content.solidcase.model.bean.Result;
import app.sdk.base.module.content.solidcase.parser.DataParser;
import app.api.RqIntervalStore;
import app.cache5.DiskCacheManager;
import app.sdk.base.module.net.DeepLinkRouter;
import app.net.http.HttpClient;
import app.core.network.info.NetworkUtils;

public final class Layer {
    public final Context context;
    public DataParser parser;
    public boolean useCache;
    public String cacheName;
    public boolean fromCache;
    /**
     * Holds the millisecond timestamp set at the start of fetch; reportResult subtracts it from
     * the current time to get the elapsed duration.
     */
    public long attemptCount;

    public String cacheKey;
    /**
     * Checked together with useCache in fetch; both must be true before the stored copy is tried.
     */
    public boolean responseReady;

    public Layer(Context context) {
        this.context = context;
        // Caching defaults to on, but nothing is read from the cache until responseReady is also
        // set.
        this.useCache = true;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setResponseReady(boolean responseReady) {
        this.responseReady = responseReady;
    }

    public final void setParser(DataParser parser) {
        this.parser = parser;
    }

    public final void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public final void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public final void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    public final boolean isFromCache() {
        return this.fromCache;
    }

    /**
     * A null response returns before the try block, so the callback is not called and requestUrl
     * is not unregistered.
     */
    public static final void handleResponse(Layer layer, ResultCallback<Result> resultCallback, String requestUrl, HttpClient.AppConfig response) {
        if (response == null) {
            return;
        }
        try {
            // The response is passed on here so its HTTP code is included in the report.
            if (response.httpCode != 200) {
                layer.fail(AppConfig.CODE_RESPONSE_NOT_OK, response, resultCallback);
            } else {
                String unPacket = DeepLinkRouter.getBody(response.data);
                if (TextUtils.isEmpty(unPacket)) {
                    layer.fail(AppConfig.CODE_RESPONSE_NOT_OK, null, resultCallback);
                } else {
                    JSONObject object = new JSONObject(unPacket);
                    // If "code" is missing or not an int, getInt throws and the catch reports
                    // CODE_UN_KNOW.
                    int apiCode = object.getInt("code");
                    // a response without "message" is treated as malformed
                    object.getString("message");
                    if (apiCode == AppConfig.CODE_SUCCESS.getCode()) {
                        Result result = new Result();
                        result.setCode(apiCode);
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            result.setPageSize(data.optInt("pageSize"));
                            result.setTotalCount(data.optInt("totalCount"));
                            result.setClassifyName(data.optString("classifyName"));
                            result.setBanner(data.optString("banner"));
                            result.setAuthor(data.optString("author"));
                            result.setParentName(data.optString("parentName"));
                            // Only fresh network data is saved, and only when a data object
                            // exists; a success without data is delivered but not stored.
                            if (layer.useCache && !layer.isFromCache()) {
                                RqIntervalStore.INSTANCE.save(layer.getContext(), layer.getCacheKey(), unPacket);
                            }
                        }
                        DataParser parser = layer.parser;
                        // The second argument is true on this network path and false in
                        // loadFromCache.
                        result.setData(parser == null ? null : parser.parse(object, true));
                        resultCallback.onSuccess(result);
                        // If onSuccess throws, the catch also reports CODE_UN_KNOW and calls
                        // onError, so the callback can receive both.
                        layer.reportResult("200", null);
                    } else if (apiCode == AppConfig.CODE_PAGE_SIZE_ERROR.getCode()) {
                        layer.fail(AppConfig.CODE_PAGE_SIZE_ERROR, null, resultCallback);
                    } else if (apiCode == AppConfig.CODE_REQUEST_ERROR.getCode()) {
                        layer.fail(AppConfig.CODE_REQUEST_ERROR, null, resultCallback);
                    } else {
                        layer.fail(AppConfig.CODE_RESPONSE_SERVICE_ERROR, null, resultCallback);
                    }
                }
            }
        } catch (Exception e) {
            // The exception text is stored on the response so that reportResult forwards it as the
            // error.
            response.error = e.toString();
            layer.fail(AppConfig.CODE_UN_KNOW, response, resultCallback);
        } finally {
            // Runs for every non-null response, whether it succeeded or failed.
            HttpClient.getInstance().unregister(requestUrl);
        }
    }

    public final void fail(AppConfig code, HttpClient.AppConfig response, ResultCallback<Result> resultCallback) {
        // The report is sent before the callback is notified.
        reportResult(String.valueOf(code.getCode()), response);
        resultCallback.onError(code);
    }

    public final boolean loadFromCache(ResultCallback<Result> resultCallback) {

        long updateTime = RqIntervalStore.INSTANCE.getLastTime(context, cacheKey);
        // A value of -1 or lower means no save time is recorded for this key, so fetch goes to the
        // network.
        if (updateTime <= -1L) {
            return false;
        }
        // cached data counts as fresh for one hour
        boolean isCache = updateTime > 0L && System.currentTimeMillis() - updateTime <= 3600000L;
        // The body is read from the disk cache RqIntervalStore.save wrote, under the same key; a
        // null value means nothing to deliver.
        String cache = DiskCacheManager.getInstance(context).get(cacheKey);
        if (cache == null) {
            return false;
        }

        // Example: data saved 30 minutes earlier is 1,800,000 ms old, within 3,600,000, so it is
        // fresh and the method returns true. Data two hours old is still delivered through
        // onResult, but the method returns false.
        Result result = new Result();
        try {
            JSONObject object = new JSONObject(cache);

            int apiCode = object.getInt("code");
            // A stored reply with any other code still reaches onResult, with no code or data set
            // on the result.
            if (apiCode == AppConfig.CODE_SUCCESS.getCode()) {
                result.setCode(apiCode);
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    result.setPageSize(data.optInt("pageSize"));
                    result.setTotalCount(data.optInt("totalCount"));
                    result.setClassifyName(data.optString("classifyName"));
                    result.setBanner(data.optString("banner"));
                    result.setAuthor(data.optString("author"));
                    result.setParentName(data.optString("parentName"));
                }

                DataParser parser = this.parser;
                result.setData(parser == null ? null : parser.parse(object, false));
            }
        } catch (Exception e) {
            // unreadable cached data still yields an empty result
        }
        result.setFromCache(isCache);
        resultCallback.onResult(result);
        // Only a fresh hit returns true, which makes fetch return without a network call.
        return isCache;
    }

    public final void reportResult(String code, HttpClient.AppConfig response) {
        // A null response sends null for both the HTTP code and the error.
        Reporter.instance.report(cacheName, code, response == null ? null : Integer.valueOf(response.httpCode), System.currentTimeMillis() - attemptCount, response == null ? null : response.error);
    }

    public final void fetch(String requestUrl, String body, ResultCallback<Result> callback) {
        attemptCount = System.currentTimeMillis();
        if (this.useCache && responseReady) {
            // A stale hit has already been delivered through onResult by this point, so a later
            // failure or network reply is a second callback.
            boolean read = loadFromCache(callback);
            if (read) {
                return;
            }
        }

        if (!fromCache) {
            boolean ready = responseReady;
        }

        if (!NetworkUtils.isConnected(context)) {
            // Offline requests fail here without trying the network.
            fail(AppConfig.CODE_NO_NETWORK, null, callback);
            return;
        }

        // An empty or null body fails before any request is sent.
        if (TextUtils.isEmpty(body)) {
            fail(AppConfig.CODE_REQUEST_ERROR, null, callback);
            return;
        }

        // The reply is routed to handleResponse together with this instance and the original
        // callback.
        Requester.Companion.getInstance().request(requestUrl, body, param -> handleResponse(this, callback, requestUrl, param), 1);
    }
}
