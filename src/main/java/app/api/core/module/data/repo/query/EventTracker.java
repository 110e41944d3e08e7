package app.api.core.module.data.repo.query;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.core.module.http.StickerView;
import app.cutout.core.feature.api.model.paging.PageFetcher;
import app.page.model.PageNode;
import app.sdk.core.page.entity.ResultNode;

/**
 * The template query repository: keeps the last answer in the template prefs and turns answers
 * into pages or result entries.
 */
public final class EventTracker {
    public static final EventTracker instance = new EventTracker();

    public static void track(EventTracker tracker, Object obj) {
        PrefsProvider.INSTANCE.invoke().edit().putString("last_query", String.valueOf(obj)).apply();
    }

    public static void trackWithId(EventTracker tracker, JSONObject json, long id) {
        PrefsProvider.INSTANCE.invoke().edit().putString("last_query_" + id, json.toString()).apply();
    }

    public static void tagTemplate(EventTracker tracker, JSONObject json, String tag) {
        try {
            json.put("tag", tag);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static StickerView<PageNode> process(EventTracker tracker, Object obj) {
        return new StickerView<>(PageFetcher.parsePages(dataOf(obj)));
    }

    public static StickerView<PageNode> processWithId(EventTracker tracker, Object obj, long id) {
        List<PageNode> pages = new ArrayList<>();
        for (PageNode page : PageFetcher.parsePages(dataOf(obj))) {
            if (page.getId() == id) {
                pages.add(page);
            }
        }
        return new StickerView<>(pages);
    }

    public static StickerView<ResultNode> handle(EventTracker tracker, Object obj) {
        List<ResultNode> results = new ArrayList<>();
        JSONArray data = dataOf(obj);
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                results.add(new ResultNode(item));
            }
        }
        return new StickerView<>(results);
    }

    private static JSONArray dataOf(Object obj) {
        if (obj instanceof JSONArray) {
            return (JSONArray) obj;
        }
        if (obj instanceof JSONObject) {
            return ((JSONObject) obj).optJSONArray("data");
        }
        return null;
    }
}
