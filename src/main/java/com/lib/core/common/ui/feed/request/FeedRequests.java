package com.lib.core.common.ui.feed.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.common.base.util.host.HostConfig;
import app.display.hdr.device.feed.data.FeedConfig;
import app.net.http.ApiException;
import app.net.http.HttpRequestKt;
import app.net.http.PagedResult;
import com.lib.core.common.data.model.template.feed.Item;

/** Pages of a template feed of one kind, asked through the app's feed API. */
public final class FeedRequests {
    public static final FeedRequests INSTANCE = new FeedRequests();

    private FeedRequests() {
    }

    /** The first page; the same request as load. */
    public final PagedResult<Item> loadFirst(long batchId, int pageSize, int type) throws ApiException {
        return load(batchId, pageSize, type);
    }

    /**
     * The page after batchId (0: from the start) with pageSize rows of the given kind. A failed
     * request throws ApiException.
     */
    public final PagedResult<Item> load(long batchId, int pageSize, int type) throws ApiException {
        return HttpRequestKt.postJson(HostConfig.getHost() + "api/feed/v1/getPage", json -> {
            try {
                // A first page asks downward (1) from batch 0; a later one upward (0) from its batch.
                json.put("downOrUp", batchId != 0L ? 0 : 1);
                json.put("currentPage", 0);
                json.put("pageSize", pageSize);
                json.put("batchId", batchId);
                json.put("dataType", new JSONArray().put(type));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return Unit.INSTANCE;
        }, FeedRequests::parsePage);
    }

    static PagedResult<Item> parsePage(Object data) {
        PagedResult<Item> page = new PagedResult<>();
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            List<Item> items = new ArrayList<>();
            JSONArray list = json.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject row = list.optJSONObject(i);
                if (row != null) {
                    items.add(new Item(row));
                }
            }
            page.fill(items, json);
        }
        return page;
    }

    /** Mask bit 1 leaves batchId at 0, bit 2 pageSize at the configured page size. */
    public static PagedResult<Item> loadFirst$default(FeedRequests requests, long batchId, int pageSize, int type, int mask, Object marker) throws ApiException {
        return requests.loadFirst((mask & 1) != 0 ? 0L : batchId, (mask & 2) != 0 ? FeedConfig.getPageSize() : pageSize, type);
    }

    public static PagedResult<Item> load$default(FeedRequests requests, long batchId, int pageSize, int type, int mask, Object marker) throws ApiException {
        return requests.load((mask & 1) != 0 ? 0L : batchId, (mask & 2) != 0 ? FeedConfig.getPageSize() : pageSize, type);
    }
}
