package com.common.core.lib.feed.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.base.util.host.HostConfig;
import app.common.core.lib.template.detail.model.base.TemplateInfo;
import app.net.http.ApiException;
import app.net.http.HttpRequestKt;
import app.net.http.PagedResult;
import app.promotion.model.FeedBean;
import kotlin.Unit;

/**
 * The feed of the "mine" page from the backend: one page of items older than a time (0 for the newest), each a
 * template card of its feed type.
 */
public final class FeedApi {
    public static final FeedApi INSTANCE = new FeedApi();
    public static final String FEED_PATH = "api/feed/list";

    private FeedApi() {
    }

    /** A failed request escapes as its ApiException, undeclared, as the presenter's coroutine expects. */
    public PagedResult<FeedBean> fetchFeed(long time, String key) {
        try {
            return fetch(time, key);
        } catch (ApiException e) {
            throw FeedApi.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable e) throws E {
        throw (E) e;
    }

    private PagedResult<FeedBean> fetch(long time, String key) throws ApiException {
        return HttpRequestKt.postJson(HostConfig.getHost() + FEED_PATH, json -> {
            try {
                json.put("endTime", time);
                json.put("key", key);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return Unit.INSTANCE;
        }, data -> parse((JSONObject) data));
    }

    /** The page in data: its "items" ({"type", template fields}) and its paging fields. */
    public static PagedResult<FeedBean> parse(JSONObject data) {
        PagedResult<FeedBean> result = new PagedResult<>();
        List<FeedBean> items = new ArrayList<>();
        JSONArray array = data.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new FeedBean(item.optInt("type"), TemplateInfo.fromJson(item)));
            }
        }
        result.fill(items, data);
        // The time the next page starts from (the Mine feed's load-more).
        result.setEndTime(data.optLong("endTime"));
        return result;
    }
}
