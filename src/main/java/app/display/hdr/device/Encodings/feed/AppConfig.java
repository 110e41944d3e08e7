/*
 * Fetches one page of feed items from the server and turns the JSON reply into a PagedResult of
 * FeedBean. requestPage posts to the feed endpoint, passing a FeedLoadCoroutine that fills the
 * request body and PageParser, which hands the reply back to parsePage. parsePage stores the
 * reply's batchId in a static field, and FeedLoadCoroutine reads that field when building a later,
 * non-first page request. Items with "dt" 1 become MaterialBean entries, items with "dt" 3 become
 * Category entries, and all others are dropped.
 */
package app.display.hdr.device.Encodings.feed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import app.display.hdr.device.api.UrlsJava;
import app.net.http.ApiException;
import app.net.http.HttpRequestKt;
import app.net.http.PagedResult;
import app.photo.core.module.template.category.list.model.Category;
import app.promotion.model.FeedBean;
import app.module.square.material.bean.MaterialBean;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * Shared between calls: overwritten by each parsePage of a JSONObject reply (0 when the key is
     * absent) and read by FeedLoadCoroutine whenever currentPage is nonzero.
     */
    public static long batchId;

    // Static entry point used by PageParser to parse a response.
    public static final PagedResult parse(AppConfig appConfig, Object it) {
        return appConfig.parsePage(it);
    }

    public static final long getBatchId() {
        return batchId;
    }

    // Bit 0 of mask selects the default currentPage, bit 1 the default dataType.
    public static PagedResult requestPage$default(AppConfig appConfig, long currentPage, String dataType, int mask, Object marker) {
        // For example, mask 3 becomes requestPage(0, null), a first-page request whose dataType
        // falls back to "[1]" in FeedLoadCoroutine.
        if ((mask & 1) != 0) {
            currentPage = 0L;
        }
        if ((mask & 2) != 0) {
            dataType = null;
        }
        return appConfig.requestPage(currentPage, dataType);
    }

    public final PagedResult<FeedBean> requestPage(long currentPage, String dataType) {
        try {
            return HttpRequestKt.postJson(Intrinsics.stringPlus(UrlsJava.getBaseUrl(), "feed/v1/getPage"), new FeedLoadCoroutine(currentPage, dataType), PageParser.INSTANCE);
        } catch (ApiException e) {
            // The ApiException propagates unchanged to the caller even though this method does not
            // declare it.
            throw sneakyThrow(e);
        }
    }

    public final PagedResult<FeedBean> parsePage(Object it) {
        long sessionId;
        JSONObject item;
        PagedResult result = new PagedResult();
        ArrayList items = new ArrayList();
        // Any other input gives a result with an empty item list and no end time or end flag set.
        if (it instanceof JSONObject) {
            JSONObject json = (JSONObject) it;
            // The response's currentPage is stored as the end time, and end is true only when
            // "ie" equals 1.
            result.setEndTime(json.optLong("currentPage", 0L));
            result.setEnd(1 == json.optInt("ie", 0));
            // Updated before the items are checked, so a reply without "items" still changes the
            // batchId used by the next request.
            batchId = json.optLong("batchId", 0L);
            sessionId = json.optLong("session_id", 0L);
            JSONArray itemArray = json.optJSONArray("items");
            if (itemArray == null) {
                // Returns before setItems, so the result keeps PagedResult's own default for
                // items.
                return result;
            }
            // Walks indices 0 to length-1; entries that are not JSON objects come back null and
            // are skipped.
            Iterator<Integer> iterator = RangesKt.until(0, itemArray.length()).iterator();
            while (iterator.hasNext()) {
                IntIterator indexIterator = (IntIterator) iterator;
                item = itemArray.optJSONObject(indexIterator.nextInt());
                if (item != null) {
                    int dataType = item.optInt("dt");
                    // A missing "dt" reads as 0 and falls through to the skip, like any value
                    // other than 1 or 3.
                    if (dataType != 1) {
                        if (dataType != 3) {
                            continue;
                        } else {
                            Category EditRendererBean = INSTANCE.parseCategory(item);
                            // Items without a "classify" object yield null and are left out.
                            if (EditRendererBean == null) {
                                continue;
                            }

                            // Categories get the session id as a string, while materials below get
                            // it as a long.
                            EditRendererBean.setSessionId(String.valueOf(sessionId));
                            items.add(new FeedBean(dataType, EditRendererBean));
                        }
                    } else  {
                        MaterialBean materialBean;
                        try {
                            materialBean = new MaterialBean(item);
                        } catch (JSONException e) {
                            // A malformed material item aborts parsing of the whole page rather
                            // than skipping just that entry.
                            throw sneakyThrow(e);
                        }
                        // Materials whose id equals 1100000 are left out of the page.
                        if (materialBean.getMaterialId() != 1100000L) {
                            materialBean.setSessionId(sessionId);
                            items.add(new FeedBean(dataType, materialBean));
                        }
                    }
                }
            }
        }
        result.setItems(items);
        return result;
    }



    /**
     * Reads the id and name from the item's "classify" object (id defaults to 0 and name to an
     * empty string) and keeps the whole item alongside them.
     */
    public final Category parseCategory(JSONObject it) {
        JSONObject category = it.optJSONObject("classify");
        if (category == null) {
            return null;
        }
        int id = category.optInt("id");
        String name = category.optString("name");
        return new Category(it, id, name);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
