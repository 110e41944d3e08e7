/*
 * Runs a paged list request that can first deliver a stored JSON response and then fetch from the
 * network, turning either source into a SolidCase.Bean and passing it to a SolidCaseApi.Callback.
 * Callers set the parser, cache URL, cache key and flags through the setters, then call request.
 * request records startTime, may try readCache, checks connectivity and parameters, then hands the
 * call to ApiClient, whose result comes back through onResponse. A successful network response
 * that has a data object is saved under cacheUrl unless cacheOnly is set. Each failure path goes
 * through fail, which logs via report and then calls onFailure.
 */
package app.core.sdk.base.business.cache.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.core.sdk.base.business.cache.model.SolidCase;
import app.core.sdk.base.business.cache.model.SolidCaseApi;
import app.core.sdk.base.business.cache.parser.ResultParser;
import app.core.sdk.base.business.cache.status.AppConfig;
import app.core.sdk.base.business.cache.store.ApiClient;
import app.core.sdk.base.business.cache.store.AppContext;
import app.core.sdk.base.business.cache.store.RequestLogger;
import app.cache5.DiskCacheManager;
import app.net.http.HttpClient;
import app.net.http.JsonUtils;
import app.core.network.info.NetworkUtils;

/**
 * @describe 实现的缓存功能，可先读取缓存数据，再加载网络数据
 */
public final class ConstructorMarker {
    
    public final Context context;
    
    /**
     * Optional parser for the business payload; when it is null, the bean's result is set to null
     * on both the cache path and the network path.
     */
    public ResultParser response;
    /**
     * Set at the start of request; report subtracts it from the current time to log the elapsed
     * milliseconds.
     */
    public long startTime;
    public String cacheKey;
    /**
     * Used as the key for the cacheStore timestamp lookup, for the DiskCacheManager read, and for
     * saving a successful network body.
     */
    public String cacheUrl;
    /** 当前是否从缓存内读取 */
    public boolean attemptCount;
    /**
     * When true, a successful network response is not written to the cache store.
     */
    public boolean cacheOnly;
    
    public ConstructorMarker(Context context) {
        this.context = context;
    }
    
    
    public final Context getContext() {
        return context;
    }
    
    public final void setResponse(ResultParser response) {
        this.response = response;
    }
    
    public final void report(String status, HttpClient.Response response) {
        boolean valid = context instanceof Activity;
        RequestLogger logger = RequestLogger.INSTANCE;
        RequestLogger.log(cacheKey, status, response == null ? null : Integer.valueOf(response.code),
                System.currentTimeMillis() - startTime, response == null ? null : response.message);
    }
    
    public final String getCacheUrl() {
        return cacheUrl;
    }
    
    public final boolean isCacheOnly() {
        return cacheOnly;
    }
    
    /**
     * Static target for the ApiClient result, which reads the body envelope of code, message and
     * optional data. For example, HTTP 200 whose body code equals CODE_SUCCESS fills the bean,
     * saves the JSON, calls onSuccess and reports "200".
     */
    public static final void onResponse(
            final ConstructorMarker instance,
            final SolidCaseApi.Callback<SolidCase.Bean> solidCaseCallback,
            final String requestUrl,
            HttpClient.Response response) {
        // Returns before the try block, so neither the callback nor HttpClient.finish runs for a
        // null response.
        if (response == null) {
            return;
        }
        try {
            // The response is passed on here so that its HTTP code and message are logged.
            if (response.code != 200) {
                instance.fail(AppConfig.CODE_RESPONSE_NOT_OK, response, solidCaseCallback);
                return;
            }
            String strJson = JsonUtils.toJson(response.body);
            if (TextUtils.isEmpty(strJson)) {
                instance.fail(AppConfig.CODE_RESPONSE_NOT_OK, null, solidCaseCallback);
                return;
            }
            JSONObject error = new JSONObject(strJson);
            // getInt and getString throw when code or message is missing, which ends in the catch
            // block as CODE_UN_KNOW.
            int code = error.getInt("code");
            String message = error.getString("message");
            if (code == AppConfig.CODE_SUCCESS.code()) {
                SolidCase.Bean solidCaseBean = new SolidCase.Bean();
                //返回码
                solidCaseBean.setCode(code);
                JSONObject jsonObject = error.optJSONObject("data");
                if (jsonObject != null) {
                    solidCaseBean.setPageSize(jsonObject.optInt("pageSize"));
                    solidCaseBean.setTotalCount(jsonObject.optInt("totalCount"));
                    solidCaseBean.setCurrentPageNo(jsonObject.optInt("currentPageNo"));
                    if (!instance.isCacheOnly()) {
                        AppContext.cacheStore.save(instance.getContext(), instance.getCacheUrl(), strJson);
                    }
                }
                //业务数据处理，单独拎出来的json
                solidCaseBean.setResult(instance.response == null ? null : instance.response.parse(error, true));
                solidCaseCallback.onSuccess(solidCaseBean);
                
                instance.report("200", null);
            } else if (code == AppConfig.CODE_PAGE_SIZE_ERROR.code()) {
                //每页大小设置错误
                instance.fail(AppConfig.CODE_PAGE_SIZE_ERROR, null, solidCaseCallback);
            } else if (code == AppConfig.CODE_REQUEST_ERROR.code()) {
                //请求参数错误
                instance.fail(AppConfig.CODE_REQUEST_ERROR, null, solidCaseCallback);
            } else {
                //服务错误
                instance.fail(AppConfig.CODE_RESPONSE_SERVICE_ERROR, null, solidCaseCallback);
            }
        } catch (Exception e) {
            // The exception text replaces the HTTP message so that report logs it.
            response.message = e.toString();
            instance.fail(AppConfig.CODE_UN_KNOW, response, solidCaseCallback);
        } finally {
            // Runs on every path inside the try, including the early returns for non-200 and empty
            // bodies.
            HttpClient.getInstance().finish(requestUrl);
        }
    }
    
    public final void fail(AppConfig retStatusDefined, HttpClient.Response response, SolidCaseApi.Callback<SolidCase.Bean> solidCaseCallback) {
        // Logging happens before onFailure, with the AppConfig code converted to the status
        // string.
        report(String.valueOf(retStatusDefined.code()), response);
        solidCaseCallback.onFailure(retStatusDefined);
    }
    
    /**
     * 设置缓存url
     */
    public final void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }
    
    public final void setAttemptCount(boolean attemptCount) {
        this.attemptCount = attemptCount;
    }
    
    public final void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }
    
    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
    
    public final void request(String requestUrl, String requestParams, SolidCaseApi.Callback<SolidCase.Bean> solidCaseCallback) {
        this.startTime = System.currentTimeMillis();
        //首先，从缓存中获取
        if (attemptCount && readCache(solidCaseCallback)) {
            return;
        }
        //接着，请求网络并更新数据
        if (!cacheOnly) {
            boolean readFromCache = attemptCount;
        }
        //无网络返回
        if (!NetworkUtils.isConnected(context)) {
            fail(AppConfig.CODE_NO_NETWORK, null, solidCaseCallback);
            return;
        }
        //参数检查
        if (TextUtils.isEmpty(requestParams)) {
            // Empty parameters fail with CODE_REQUEST_ERROR without contacting the network.
            fail(AppConfig.CODE_REQUEST_ERROR, null, solidCaseCallback);
            return;
        }
        ApiClient apiClient = ApiClient.Companion.getInstance();
        apiClient.request(requestUrl, requestParams, result -> onResponse(this, solidCaseCallback, requestUrl, result), 1);
    }
    
    /**
     * Returns true only when a stored entry is readable and under one hour old; a stale but
     * readable entry is still sent to onCache.
     */
    public final boolean readCache(SolidCaseApi.Callback<SolidCase.Bean> solidCaseCallback) {
        //缓存时间为1个小时
        long timeLong = AppContext.cacheStore.load(context, cacheUrl);
        // A timestamp of -1 or less means there is no stored entry.
        if (timeLong <= -1L) {
            //1.不存在该缓存数据
            return false;
        }
        // For example, an entry saved 30 minutes ago gives 1,800,000 ms, which is at most
        // 3,600,000, so it is fresh; a timestamp of exactly 0 counts as stale.
        boolean fresh = timeLong > 0L && System.currentTimeMillis() - timeLong <= 60 * 60 * 1000L;
        //存在缓存数据
        String string = DiskCacheManager.get(context).read(cacheUrl);
        if (string == null) {
            //结果null
            return false;
        }
        
        final SolidCase.Bean solidCaseBean = new SolidCase.Bean();
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            // 返回码
            solidCaseBean.setCode(jsonObject1.getInt("code"));
            JSONObject jsonObject2 = jsonObject1.optJSONObject("data");
            if (jsonObject2 != null) {
                solidCaseBean.setPageSize(jsonObject2.optInt("pageSize"));
                solidCaseBean.setTotalCount(jsonObject2.optInt("totalCount"));
                solidCaseBean.setCurrentPageNo(jsonObject2.optInt("currentPageNo"));
            }
            
            // 业务数据处理，单独拎出来的json
            solidCaseBean.setResult(response == null ? null : response.parse(jsonObject1, false));
        } catch (Exception ignore) {
        }
        // The flag carries freshness, so a stale cached bean is marked false.
        solidCaseBean.setFromCache(fresh);
        //返回给调用者
        solidCaseCallback.onCache(solidCaseBean);
        return fresh;
    }
}
