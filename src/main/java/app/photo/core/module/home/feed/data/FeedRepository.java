/*
 * Loads feed pages from the server and keeps the last end page in an internal cache file per feed
 * type. loadPage posts a request whose body FeedRepository$2 fills, and turns the JSON response
 * into a PagedResult through parseFeed. On an end page it either writes the response to the file
 * cache or merges it with the cached items, then records the time in shared preferences. readCache
 * and isCacheExpired read that file and that timestamp back, while mergeCache and parseCategory
 * serve the parsing and caching path.
 */
package app.photo.core.module.home.feed.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.api.query.TemplateTab;
import app.camera.order.MediaFiles;
import app.common.base.util.host.HostConfig;
import app.display.hdr.device.feed.data.FeedConfig;
import app.module.square.material.bean.MaterialBean;
import app.net.http.ApiException;
import app.net.http.HttpRequestKt;
import app.net.http.PagedResult;
import app.photo.core.module.template.category.list.model.Category;
import app.promotion.model.FeedBean;

public final class FeedRepository {
    public final TemplateTab feedType;
    public final String cacheFileName;
    /**
     * 3,600,000 ms, which isCacheExpired multiplies by FeedConfig.getCacheMinutes().
     */
    public final int cacheExpireMillis = 60 * 60 * 1000;
    /**
     * 10,485,760 bytes, passed as the read limit to readInternalFile.
     */
    public final long cacheMaxBytes = 10 * 1024 * 1024L;

    public final SharedPreferences prefs;

    public PagedResult<FeedBean> loadPage(long batchId) {
        // A null direction makes the request body carry batch id 0, so batchId does not reach the
        // server from these two overloads.
        return loadPage(batchId, null, FeedConfig.getPageSize());
    }

    public PagedResult<FeedBean> loadPage(long batchId, int pageSize) {
        return loadPage(batchId, null, pageSize);
    }

    public FeedRepository(TemplateTab feedType) {
        super();
        Intrinsics.checkNotNullParameter(feedType, "feedType");
        this.feedType = feedType;
        // One file per tab, named "feed_" plus the enum constant name plus "_cache_file.json".
        this.cacheFileName = "feed_" + feedType.name() + "_cache_file.json";
        this.prefs = CameraApp.Companion.getInstance().getSharedPreferences("feed_share_pref", Context.MODE_PRIVATE);
    }

    public final boolean isCacheExpired() {
        // A missing timestamp defaults to now, so the elapsed time is about 0 and the result is
        // true whenever the threshold is positive.
        long savedTime = prefs.getLong("sp_k_template_f_g_d_t", System.currentTimeMillis());
        // True while the elapsed milliseconds are below the threshold. For example, with
        // getCacheMinutes() returning 1, 3,599,999 ms since the last save gives true and 3,600,000
        // gives false.
        return System.currentTimeMillis() - savedTime <
               FeedConfig.getCacheMinutes() * cacheExpireMillis;
    }

    public final PagedResult<FeedBean> readCache() {
        String fileContent = MediaFiles.readInternalFile(CameraApp.Companion.getInstance(), cacheFileName, cacheMaxBytes);
        PagedResult<FeedBean> page = null;
        if (fileContent != null && !StringsKt.isBlank(fileContent)) {
            try {
                page = parseFeed(new JSONObject(fileContent));
            } catch (JSONException e) {
                // A corrupt cache file is treated as no cache.
            }
        }

        // Null when the file is absent, blank or not valid JSON.
        return page;
    }

    /** Appends the cached items to the response, stores the result and parses it. */
    public final PagedResult<FeedBean> mergeCache(Object jsonObj, String cacheStr) {
        // Returns null when there is no cache text, when the response is not a JSONObject, or when
        // either side lacks an items array; in those cases nothing is written.
        if (cacheStr == null || StringsKt.isBlank(cacheStr)) {
            return null;
        }
        if (jsonObj instanceof JSONObject) {
            JSONArray jsonObj1 = ((JSONObject) jsonObj).optJSONArray("items");
            if (jsonObj1 == null) {
                return null;
            }
            JSONArray cache;
            try {
                // Unlike readCache, invalid cache JSON throws here instead of giving null.
                cache = new JSONObject(cacheStr).optJSONArray("items");
            } catch (JSONException e) {
                throw rethrow(e);
            }
            if (cache == null) {
                return null;
            }
            for (int i = 0; i < cache.length(); i++) {
                JSONObject jsonItem = cache.optJSONObject(i);
                if (jsonItem == null) {
                    continue;
                }
                // Appends in place, so the caller's response object now holds the response items
                // followed by the cached ones; non-object entries are skipped and duplicates are
                // kept.
                jsonObj1.put(jsonItem);
            }
            MediaFiles.writeInternalFile(CameraApp.Companion.getInstance(), jsonObj.toString(), cacheFileName);
            return parseFeed(jsonObj);
        }
        return null;
    }

    public final PagedResult<FeedBean> parseFeed(Object jsonObj) {
        PagedResult<FeedBean> page = new PagedResult<>();
        if (jsonObj instanceof JSONObject) {
            JSONObject json = (JSONObject) jsonObj;
            // endTime takes the response's currentPage and nextFrom its batchId, and the end flag
            // is set only when ie equals 1.
            page.setEndTime(json.optLong("currentPage", 0L));
            page.setEnd(json.optInt("ie", 0) == 1);

            page.setNextFrom(json.optLong("batchId", 0L));
            ArrayList<FeedBean> items = new ArrayList<>();
            JSONArray jsonArray = json.optJSONArray("items");
            if (jsonArray == null) {
                // Without an items array the page is returned before setItems is called.
                return page;
            }
            String sessionId = json.optString("session_id");
            // Only item types 1 and 3 are read.
            int[] supportedTypes = {1, 3};
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                if (jsonItem == null) {
                    continue;
                }
                int optInt = jsonItem.optInt("dt");
                if (ArraysKt.contains(supportedTypes, optInt)) {
                    if (optInt == 1) {
                        MaterialBean feedMeta;
                        try {
                            feedMeta = new MaterialBean(jsonItem);
                        } catch (JSONException e) {
                            throw rethrow(e);
                        }
                        // Entries with type id 1100000 are skipped.
                        if (feedMeta.getMaterialId() != 1100000L) {
                            // A missing session_id yields an empty string, which makes
                            // Long.parseLong throw NumberFormatException.
                            feedMeta.setSessionId(Long.parseLong(sessionId));
                            items.add(new FeedBean(optInt, feedMeta));
                        }
                    } else if (optInt == 3) {
                        Category category = parseCategory(jsonItem);
                        if (category == null) {
                            // Items lacking a classify object are dropped.
                            continue;
                        }
                        // Categories keep session_id as the raw string, unlike materials.
                        category.setSessionId(sessionId);

                        items.add(new FeedBean(optInt, category));
                    }
                }
            }

            page.setItems(items);
        }
        return page;
    }

    public final PagedResult<FeedBean> loadPage(long batchId, Boolean downOrUp, int pageSize) {
        try {
            return HttpRequestKt.postJson(HostConfig.getHost() + "api/feed/v1/getPage",
                    new FeedRepository$2(downOrUp, pageSize, batchId), it -> {
                        PagedResult<FeedBean> result = parseFeed(it);
                        // Caching only happens on an end page that was not requested with downOrUp
                        // TRUE.
                        if (result.isEnd() && !Boolean.TRUE.equals(downOrUp)) {
                            // A full page replaces the cache file, and a shorter one gets the
                            // cached items appended. For example, with pageSize 20, 12 returned
                            // items and 20 cached ones give a result of 32 items, which mergeCache
                            // also writes back.
                            if (result.getItems().size() == pageSize) {
                                MediaFiles.writeInternalFile(CameraApp.Companion.getInstance(), it.toString(), cacheFileName);
                            } else {
                                String cache = MediaFiles.readInternalFile(
                                        CameraApp.Companion.getInstance(),
                                        cacheFileName,
                                        cacheMaxBytes);
                                PagedResult<FeedBean> m = mergeCache(it, cache);
                                if (m != null) {
                                    // When mergeCache returns null, the parsed items stay and the
                                    // file is left unchanged.
                                    result.setItems(m.getItems());
                                }
                            }
                            // The timestamp is refreshed even when no file was written, and
                            // isCacheExpired reads it.
                            prefs.edit().putLong("sp_k_template_f_g_d_t", System.currentTimeMillis()).apply();
                        }
                        return result;
                    });
        } catch (ApiException e) {
            // A failed request escapes unchecked, as the presenter's coroutine expects.
            throw rethrow(e);
        }
    }

    public final Category parseCategory(JSONObject jsonObj) {
        JSONObject categoryObj = jsonObj.optJSONObject("classify");
        if (categoryObj == null) {
            return null;
        }
        // id defaults to 0 and name to an empty string when absent.
        int categoryId = categoryObj.optInt("id");
        String name = categoryObj.optString("name");
        Intrinsics.checkNotNullExpressionValue(name, "category.optString(\"name\")");
        return new Category(jsonObj, categoryId, name);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
