/*
 * Sends two kinds of requests to the template host: the categories under a parent id, and one page
 * of a category's templates. Each request builds its JSON body and parses the answer's list in a
 * lambda. It then hands the result to the caller's LoadCallback through forward.
 */
package app.cutout.core.feature.data.remote.tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cutout.core.feature.api.model.paging.PageFetcher;
import app.cutout.core.feature.data.remote.core.LoadError;
import app.cutout.core.feature.data.remote.model.AppConfig;
import app.cutout.core.feature.data.remote.tracking.core.LoadCallback;
import app.net.http.ApiRequester;
import app.page.model.PageNode;

/** The cutout template server's categories and each category's template pages. */
public final class ImageLoader2 {
    public static final String CATEGORY_LIST_PATH = "api/cutout/template/categories";
    public static final String TEMPLATE_LIST_PATH = "api/cutout/template/list";
    public static final ImageLoader2 loader = new ImageLoader2();

    /** The categories under parent. */
    public void load(Context context, int parent, LoadCallback<List<AppConfig>> callback) {
        // Each entry of the answer's list becomes a category via fromJson; a missing list gives an
        // empty result.
        ApiRequester.query(app.display.hdr.device.config.AppConfig.getTemplateHost() + CATEGORY_LIST_PATH,
                json -> json.put("parentId", parent),
                data -> {
                    List<AppConfig> list = new ArrayList<>();
                    JSONArray array = ((JSONObject) data).optJSONArray("list");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(AppConfig.fromJson(array.optJSONObject(i)));
                    }
                    return list;
                }, forward(callback));
    }

    /** One page of pageSize templates of a category, from the cursor from. */
    public void load(Context context, int page, int categoryId, int pageSize, long from, LoadCallback<List<PageNode>> callback) {
        // The page number and the cursor are both sent as given; this code does not derive one
        // from the other.
        ApiRequester.query(app.display.hdr.device.config.AppConfig.getTemplateHost() + TEMPLATE_LIST_PATH,
                json -> {
                    json.put("page", page);
                    json.put("categoryId", categoryId);
                    json.put("pageSize", pageSize);
                    json.put("from", from);
                },
                data -> PageFetcher.parsePages(((JSONObject) data).optJSONArray("list")), forward(callback));
    }

    /**
     * Maps the request layer's callback onto LoadCallback. A failure becomes a LoadError with the
     * same code and message, and a success is always reported as not from cache.
     */
    private static <T> ApiRequester.Callback2<T> forward(LoadCallback<T> callback) {
        return new ApiRequester.Callback2<T>() {
            @Override
            public void onFail(int code, String errMessage) {
                callback.onError(new LoadError(code, errMessage));
            }

            @Override
            public void onSuccess(T data) {
                callback.onLoaded(data, false);
            }
        };
    }
}
