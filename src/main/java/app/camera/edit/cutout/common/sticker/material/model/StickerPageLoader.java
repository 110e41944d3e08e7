/*
 * Fetches sticker data from the material server through ApiRequester: one call lists a module's
 * categories, the other fetches one page of a category's stickers. Each request fills its JSON
 * body in one lambda and parses the response data into model objects in a second. It then reports
 * through StickerPageCallback, turning an empty result into CODE_DATA_NULL and ApiRequester's
 * failure codes into StatusCode values. Relative icon and file paths in the response are made
 * absolute against the same host the requests go to.
 */
package app.camera.edit.cutout.common.sticker.material.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.camera.edit.cutout.common.sticker.api.StatusCode;
import app.camera.edit.cutout.common.sticker.material.api.StickerPageCallback;
import app.camera.edit.cutout.common.sticker.model.ActionKeys;
import app.common.base.util.host.HostConfig;
import app.net.http.ApiRequester;

/**
 * Asks the material server for the sticker categories of a module and for the pages of one
 * category's stickers.
 */
public final class StickerPageLoader {

    public static final String CATEGORY_PATH = "api/sticker/category/list";
    public static final String LIST_PATH = "api/sticker/list";

    public static final Companion Companion = new Companion();

    private StickerPageLoader() {
    }

    public static final class Companion {

        private Companion() {
        }

        public void loadCategories(Context context, final int module, final StickerPageCallback<List<ActionKeys>> callback) {
            // A response without a list parses to an empty list rather than failing, and onSuccess
            // below then reports it as CODE_DATA_NULL.
            ApiRequester.query(HostConfig.getHost() + CATEGORY_PATH, json -> json.put("module", module), data -> {
                JSONArray list = ((JSONObject) data).optJSONArray("list");
                List<ActionKeys> categories = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject category = list.getJSONObject(i);
                    // id is required, so getInt throws JSONException when it is absent; name falls
                    // back to an empty string.
                    categories.add(new ActionKeys(category.getInt("id"), category.optString("name")));
                }
                return categories;
            }, new ApiRequester.Callback2<List<ActionKeys>>() {
                @Override
                public void onSuccess(List<ActionKeys> categories) {
                    if (categories.isEmpty()) {
                        callback.onError(StatusCode.CODE_DATA_NULL);
                    } else {
                        // All categories come in one response, so hasMore is false.
                        callback.onSuccess(categories, false);
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    callback.onError(toStatusCode(code));
                }
            });
        }

        public static void loadStickers(Context context, final int module, final int categoryId, final int pageSize, final int page,
                                        final StickerPageCallback<List<StickerListItem>> callback) {
            // A page size of zero or less, or a negative page, is rejected before any request is
            // made; the callback runs before this method returns.
            if (pageSize <= 0 || page < 0) {
                callback.onError(StatusCode.CODE_PAGE_SIZE_ERROR);
                return;
            }
            // The parsing lambda can only capture effectively final locals, so a one-element array
            // carries the response's hasMore flag through to onSuccess.
            final boolean[] hasMore = new boolean[1];
            ApiRequester.query(HostConfig.getHost() + LIST_PATH, json -> {
                json.put("module", module);
                json.put("categoryId", categoryId);
                json.put("pageSize", pageSize);
                json.put("page", page);
            }, data -> {
                JSONObject object = (JSONObject) data;
                // A response without the field gives false, which ends paging for the grid.
                hasMore[0] = object.optBoolean("hasMore");
                return parseGroups(object.optJSONArray("list"));
            }, new ApiRequester.Callback2<List<StickerListItem>>() {
                @Override
                public void onSuccess(List<StickerListItem> groups) {
                    if (groups.isEmpty()) {
                        callback.onError(StatusCode.CODE_DATA_NULL);
                    } else {
                        callback.onSuccess(groups, hasMore[0]);
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    callback.onError(toStatusCode(code));
                }
            });
        }
    }

    /**
     * Builds one StickerListItem per group, in response order. A group without items gets an empty
     * list, and a sticker without an id throws JSONException. flipped defaults to false and
     * rotation to 0.
     */
    static List<StickerListItem> parseGroups(JSONArray list) throws JSONException {
        List<StickerListItem> groups = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject group = list.getJSONObject(i);
            JSONArray stickers = group.optJSONArray("items");
            List<StickerItem> items = new ArrayList<>();
            for (int j = 0; stickers != null && j < stickers.length(); j++) {
                JSONObject sticker = stickers.getJSONObject(j);
                // Paths are made absolute here, so the grid loads icons from a full URL and the
                // downloader gets a full file URL.
                StickerItem item = new StickerItem(sticker.getString("id"), absolute(sticker.optString("icon")),
                        absolute(sticker.optString("url")));
                item.flipped = sticker.optBoolean("flipped");
                item.rotation = (float) sticker.optDouble("rotation", 0);
                items.add(item);
            }
            groups.add(new StickerListItem(group.optInt("id"), group.optString("name"), items));
        }
        return groups;
    }

    /** The server names its files relative to its own host. */
    static String absolute(String url) {
        // Empty strings and full http or https URLs pass unchanged. For example, with host H, both
        // "/a/b.png" and "a/b.png" become H + "a/b.png". The leading slash is dropped because the
        // host is joined straight onto the path, the same way the request paths are joined without
        // a slash.
        if (url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return HostConfig.getHost() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** ApiRequester's failure codes: -992 no network, -993 an HTTP status other than 200. */
    static StatusCode toStatusCode(int code) {
        // Beyond the two codes above: -991 and -996 to -999 give CODE_REQUEST_ERROR, -994 and -995
        // give CODE_UN_KNOW, and any code not listed, for example 1, falls to
        // CODE_RESPONSE_SERVICE_ERROR.
        switch (code) {
            case -992:
                return StatusCode.CODE_NO_NETWORK;
            case -993:
                return StatusCode.CODE_RESPONSE_NOT_OK;
            case -991:
            case -996:
            case -997:
            case -998:
            case -999:
                return StatusCode.CODE_REQUEST_ERROR;
            case -994:
            case -995:
                return StatusCode.CODE_UN_KNOW;
            default:
                return StatusCode.CODE_RESPONSE_SERVICE_ERROR;
        }
    }
}
