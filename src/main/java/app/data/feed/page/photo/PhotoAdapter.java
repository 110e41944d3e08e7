/*
 * Turns JSON from a remote feed into Attachment lists and ItemGroup collections of SeriesBook
 * items, and builds the request bodies for those queries. loadAttachments and loadGroup first read
 * a save time from MultiProcessPrefs and a response body from DiskCacheManager under one shared
 * key. A body still inside its freshness window is parsed by the same code as a live response.
 * Otherwise they call JsonQueryBridge with a request filler, a parser that also writes the
 * timestamp and body back to the cache, and a result callback. Attachments go to a listener passed
 * per call, while groups go to the resultCallback and errorCallback fields, which must be set
 * before loadGroup to receive anything.
 */
package app.data.feed.page.photo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import app.channel.AppInfo;
import app.ipc.storage.MultiProcessPrefs;
import app.bridge.query.JsonQueryBridge;
import app.model.catalog.Attachment;
import app.data.feed.page.PrefKeys;
import app.model.catalog.Book;
import app.model.catalog.ItemGroup;
import app.model.catalog.SeriesBook;
import app.geometry.Bounds;
import app.common.feed.util.StringDecoder;
import app.cache5.DiskCacheManager;
import app.net.http.ApiException;
import app.mvp.impl.BasePresenter;

/**
 * Holds the cache keys and URL suffixes, and the two group callbacks, that every load call on this
 * instance reads.
 */
public final class PhotoAdapter extends BasePresenter {

    /**
     * Per-call listener for loadAttachments, which calls exactly one of these methods: onSuccess
     * for a usable cached list or a bridge success, onFail only from the bridge.
     */
    public interface PhotoActionListener<T> {
        void onSuccess(T data);
        void onFail(int errorCode, String errorMessage);
    }

    /**
     * Preference key passed to PrefKeys.getValue in getBaseUrl to look up the base URL.
     */
    public final String attemptCount = StringDecoder.decode("");
    public final String queryKey;
    public final String faceFusionResultLive;
    public final String pageKey;
    public String firstKey;
    public String secondKey;
    public String zeroKey;
    public String oneKey;
    public String twoKey;
    /**
     * Starts at 0 and is set to -1 only when an attachment query fails; volatile so a write from
     * the bridge callback is visible to other threads.
     */
    public volatile long loadTimestamp = 0L;
    /**
     * Receives group results from both the cache path and the network path of loadGroup; if null,
     * results are dropped.
     */
    public kotlin.jvm.functions.Function1<? super ItemGroup, kotlin.Unit> resultCallback;
    /**
     * Receives bridge failures from loadGroup only; attachment failures go to the per-call
     * listener instead.
     */
    public kotlin.jvm.functions.Function2<? super Integer, ? super String, kotlin.Unit> errorCallback;

    /**
     * Fills every key and path field, so they are set before any load method builds a URL or a
     * cache key.
     */
    public PhotoAdapter() {
        StringDecoder.decode("");
        queryKey = StringDecoder.decode("");
        faceFusionResultLive = StringDecoder.decode("");
        pageKey = StringDecoder.decode("");
        firstKey = StringDecoder.decode("");
        secondKey = StringDecoder.decode("");
        zeroKey = StringDecoder.decode("");
        oneKey = StringDecoder.decode("");
        twoKey = StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Reads two ints and two strings with the opt getters, so missing fields become 0 or empty
     * instead of throwing, then builds the base object that parseSeriesBook fills in.
     */
    public final SeriesBook createSeriesBook(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringDecoder.decode(""));
        int intValue = json.optInt(StringDecoder.decode(""));
        int otherIntValue = json.optInt(StringDecoder.decode(""));
        String text = json.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(text, StringDecoder.decode(""));
        String otherText = json.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(otherText, StringDecoder.decode(""));
        return new SeriesBook(intValue, otherIntValue, text, otherText);
    }

    /**
     * Reads a boolean and an array with the strict getters, so a missing or mistyped field throws
     * JSONException, which is passed on unchecked through rethrow.
     */
    public final ItemGroup parseBookGroup(JSONObject json) {
        try {
            Intrinsics.checkNotNullParameter(json, StringDecoder.decode(""));
            boolean booleanValue = json.getBoolean(StringDecoder.decode(""));
            JSONArray jsonArray = json.getJSONArray(StringDecoder.decode(""));
            int length = jsonArray.length();
            ArrayList  actionName = new ArrayList();
            // The do-while would run once even on an empty array, so this guard keeps it from
            // reading index 0 of a zero-length array.
            if (length > 0) {
                int position = 0;
                do {
                    position++;
                    // position is raised before the read, so position - 1 visits 0 through length
                    // - 1. For length 3 it reads 0, 1 and 2 and stops when position reaches 3.
                    Object obj = jsonArray.get(position - 1);
                    if (obj == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    // A non-object element fails this cast with ClassCastException, and the whole
                    // group is then abandoned rather than that one item being skipped.
                    Book b = parseBook((JSONObject) obj);
                    // Books without a link are skipped
                    if (!TextUtils.isEmpty(b.getResUrl())) {
                        actionName.add(b);
                    }
                } while (position < length);
            }

            // The item list may be shorter than the array because of the filter above. Unlike
            // parseSeriesGroup, this group can come out empty even when the response had items.
            return new ItemGroup(booleanValue, actionName);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same field mapping as parseSeriesBook, but it starts from createBook, so the result also
     * carries the extra string that createBook sets.
     */
    public final SeriesBook parseBook(JSONObject json) {
        SeriesBook ready = createBook(json);
        ready.setTitle(json.optString(StringDecoder.decode("")));
        ready.setDescription(json.optString(StringDecoder.decode("")));
        ready.setAuthorPortrait(json.optString(StringDecoder.decode("")));
        ready.setAuthorId(json.optInt(StringDecoder.decode("")));
        ready.setAuthorNick(json.optString(StringDecoder.decode("")));
        ready.setName(json.optString(StringDecoder.decode("")));
        // Only an exact 1 marks the item as top; a missing field reads as 0 and gives false.
        ready.setTop((1 == json.optInt(StringDecoder.decode(""))) ? true : false);
        ready.setLockType(json.optInt(StringDecoder.decode("")));
        // optDouble yields NaN, not 0, when the field is missing, so a price read from a response
        // without it is NaN.
        ready.setPrice(json.optDouble(StringDecoder.decode("")));
        ready.setSize(json.optLong(StringDecoder.decode("")));
        return ready;
    }

    /**
     * The array is read with the strict getter, and each item needs its int and string fields, so
     * one malformed item makes the whole call throw.
     */
    public final List<Attachment> parseAttachmentList(JSONObject json) {
        try {
            JSONArray jsonArray = json.getJSONArray(StringDecoder.decode(""));
            int length = jsonArray.length();
            ArrayList arrayList = new ArrayList();
            if (length > 0) {
                int position = 0;
                do {
                    position++;
                    Object obj = jsonArray.get(position - 1);
                    if (obj == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    JSONObject item = (JSONObject) obj;
                    int intValue = item.getInt(StringDecoder.decode(""));
                    String string = item.getString(StringDecoder.decode(""));
                    Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
                    String optString = item.optString(StringDecoder.decode(""));
                    arrayList.add(new Attachment(intValue, string, optString));
                } while (position < length);
            }
            // A non-empty list gets a leading entry
            if (arrayList.size() != 0) {
                // The leading entry goes in only after the loop, at index 0. A response with 3
                // items gives a list of 4 with this entry first, and an empty response stays empty
                // with no entry added.
                String name = StringDecoder.decode("");
                arrayList.add(0, new Attachment(2, name, null, 4, null));
            }
            return arrayList;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the same four-field base as createSeriesBook and also sets one extra string, which is
     * why book groups and series groups are built differently.
     */
    public final SeriesBook createBook(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringDecoder.decode(""));
        int intValue = json.optInt(StringDecoder.decode(""));
        int otherIntValue = json.optInt(StringDecoder.decode(""));
        String text = json.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(text, StringDecoder.decode(""));
        String otherText = json.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(otherText, StringDecoder.decode(""));
        SeriesBook ready = new SeriesBook(intValue, otherIntValue, text, otherText);
        ready.setXunfeiId(json.optString(StringDecoder.decode("")));
        return ready;
    }

    /**
     * Throws NullPointerException through the Kotlin check if no value is stored, so a missing
     * base URL fails the load before any query is sent.
     */
    public final String getBaseUrl() {
        String baseUrl = PrefKeys.getValue(this.attemptCount);
        Intrinsics.checkNotNullExpressionValue(baseUrl, StringDecoder.decode(""));
        return baseUrl;
    }

    /**
     * Same strict reading and indexing as parseBookGroup, but it keeps every item, including ones
     * without a resource URL.
     */
    public final ItemGroup parseSeriesGroup(JSONObject json) {
        try {
            Intrinsics.checkNotNullParameter(json, StringDecoder.decode(""));
            boolean booleanValue = json.getBoolean(StringDecoder.decode(""));
            JSONArray jsonArray = json.getJSONArray(StringDecoder.decode(""));
            int length = jsonArray.length();
            ArrayList arrayList = new ArrayList();
            if (length > 0) {
                int position = 0;
                do {
                    position++;
                    Object obj = jsonArray.get(position - 1);
                    if (obj == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    // Series items are built through createSeriesBook, so they lack the extra
                    // field that book items get.
                    arrayList.add(parseSeriesBook((JSONObject) obj));
                } while (position < length);
            }
            return new ItemGroup(booleanValue, arrayList);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fills the outgoing request in place; loadAttachments passes it to the bridge as the body
     * builder.
     */
    public static final void fillAttachmentParams(int type, JSONObject json) {
        try {
            Intrinsics.checkNotNullParameter(json, StringDecoder.decode(""));
            // Type 0 sends 6, and any other type, including negative ones, sends 3.
            json.put(StringDecoder.decode(""), type == 0 ? 6 : 3);
            JSONObject innerJson = new JSONObject();
            // These two fixed values go into a nested object under its own key; they do not change
            // with type.
            innerJson.put(StringDecoder.decode(""), 1);
            innerJson.put(StringDecoder.decode(""), 20);
            json.put(StringDecoder.decode(""), innerJson);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void setErrorCallback(kotlin.jvm.functions.Function2<? super Integer, ? super String, kotlin.Unit> errorCallback2) {
        this.errorCallback = errorCallback2;
    }

    public final void setResultCallback(kotlin.jvm.functions.Function1<? super ItemGroup, kotlin.Unit> function1) {
        this.resultCallback = function1;
    }


    /**
     * Writes left and top from the bounds into a nested object. Right and bottom are top-level
     * fields sent only when set.
     */
    public static final void fillGroupParams(Bounds bounds, JSONObject json) {
        try {

            Intrinsics.checkNotNullParameter(bounds, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(json, StringDecoder.decode(""));

            JSONObject innerJson = new JSONObject();
            innerJson.put(StringDecoder.decode(""), bounds.getLeft());
            innerJson.put(StringDecoder.decode(""), bounds.getTop());
            json.put(StringDecoder.decode(""), innerJson);

            // -1 marks an unset right value, so it is left out of the request instead of being
            // sent as -1; the same holds for bottom below.
            if (bounds.getRight() != -1) {
                json.put(StringDecoder.decode(""), bounds.getRight());
            }

            if (bounds.getBottom() != -1) {
                json.put(StringDecoder.decode(""),bounds.getBottom());

            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The cache key and the request type both come from type, where 0 selects firstKey and any
     * other value selects secondKey, so the cache and the network path always agree on the key.
     */
    public final void loadAttachments(int type, final PhotoActionListener<List<Attachment>> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        // A missing entry reads as 0, which the check below treats as no cache.
        long savedAt = MultiProcessPrefs.getLong(AppInfo.getContext(), StringDecoder.decode(""), type == 0 ? this.firstKey : this.secondKey, 0L);
        // Use the cached response while it is still fresh
        if (savedAt != 0 && (System.currentTimeMillis() - savedAt) / 1000 <= 3600 * PrefKeys.getFirstLong()) {
            // The age is measured in whole seconds, and the window is PrefKeys.getFirstLong()
            // hours. If that value is 2, the window is 7200 s: a body saved 5400 s ago is used,
            // and one saved 7300 s ago is refetched.
            String cached = DiskCacheManager.getInstance(AppInfo.getContext()).get(type == 0 ? this.firstKey : this.secondKey);
            try {
                if (!TextUtils.isEmpty(cached)) {
                    List arrayList = parseAttachmentList(new JSONObject(cached));
                    if (!arrayList.isEmpty()) {
                        callback.onSuccess(arrayList);
                        return;
                    }
                }
            } catch (Exception ignored) { }
        }
        // Looked up again here so the parser lambda can capture a fixed key for writing the new
        // response back.
        String key = type == 0 ? this.firstKey : this.secondKey;

        // The bridge fills the body through fillAttachmentParams, parses through parseAttachments,
        // which also refreshes the cache, and then reports to the anonymous callback.
        JsonQueryBridge.query(
                Intrinsics.stringPlus(getBaseUrl(), this.queryKey),
                json -> fillAttachmentParams(type, json),
                json -> parseAttachments(this, key, json),
                new JsonQueryBridge.ResultCallback<List<Attachment>>() {

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        callback.onFail(errorCode, errorMsg);
                        // The listener is told of the failure before the timestamp is set to -1,
                        // so code inside onFail still sees the old value.
                        setLoadTimestamp(PhotoAdapter.this, -1L);
                    }

                    @Override
                    public void onSuccess(List<Attachment> attachments) {
                        Intrinsics.checkNotNullParameter(attachments, StringDecoder.decode("BQtNNA=="));
                        callback.onSuccess(attachments);
                    }
                });
    }

    /**
     * Runs as the bridge's parser. Any JSONObject response is cached first, with the timestamp
     * written before the body, and then parsed. A response of any other type yields null and is
     * not cached.
     */
    public static final List parseAttachments(PhotoAdapter adapter, String key, Object obj) {
        Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(obj, StringDecoder.decode(""));
        List<Attachment> list;
        if (obj instanceof JSONObject) {
            // The cache is written even when the parsed list turns out empty. The freshness check
            // would then accept it, but the cache path in loadAttachments falls through to the
            // network whenever the parsed list is empty.
            if (!TextUtils.isEmpty(obj.toString())) {
                MultiProcessPrefs.putLong(AppInfo.getContext(), StringDecoder.decode(""), key, System.currentTimeMillis());
                DiskCacheManager.getInstance(AppInfo.getContext()).put(key, obj.toString());
            }
            list = adapter.parseAttachmentList((JSONObject) obj);
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Parser for loadGroup. flag is the request type, where 0 parses books and any other value
     * parses series, and flagHolder is shared with loadGroup so the write rule matches its read
     * rule.
     */
    public static final ItemGroup parseGroup(Bounds bounds, Ref.BooleanRef flagHolder, PhotoAdapter adapter, String key,int flag, Object obj) {
        Intrinsics.checkNotNullParameter(bounds, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(flagHolder, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(obj, StringDecoder.decode(""));
        ItemGroup group = null;
        if (obj instanceof JSONObject) {
            if (!(TextUtils.isEmpty(obj.toString()))) {
                // Unlike the read in loadGroup, this write does not check refresh, so a forced
                // refresh of the first page still updates the cached copy.
                if (((bounds.getRight() == 1) && bounds.getLeft() == 1) || flagHolder.element) {
                    MultiProcessPrefs.putLong(AppInfo.getContext(), StringDecoder.decode(""), key, System.currentTimeMillis());
                    DiskCacheManager.getInstance(AppInfo.getContext()).put(key, obj.toString());
                }
            }
            if (flag == 0) {
                group = adapter.parseBookGroup((JSONObject) obj);
            } else {
                group = adapter.parseSeriesGroup((JSONObject) obj);
            }
        }
        return group;
    }

    /**
     * Each type maps to its own cache key, and type also picks the URL suffix and parser. refresh
     * only skips the cache read; it does not skip the write in parseGroup.
     */
    public final void loadGroup(int type, Bounds bounds, boolean refresh) {
        Intrinsics.checkNotNullParameter(bounds, StringDecoder.decode(""));
        // A mutable box that the parser lambda captures, so type 2's always-cache rule also
        // reaches parseGroup.
        Ref.BooleanRef flagHolder = new Ref.BooleanRef();
        String key;
        // Type 2 sets the flag and so uses the cache whatever the bounds or refresh values.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    flagHolder.element = true;
                    key = this.twoKey;
                } else {
                    key = "";
                }
            } else {
                key = this.oneKey;
            }
        } else {
            key = this.zeroKey;
        }
        // Only the first page of category 1, or a forced type, is served from the cache
        if (((bounds.getRight() == 1) && bounds.getLeft() == 1 && !refresh) || flagHolder.element) {
            // The save time and body share the same key, which parseGroup also writes under.
            long savedAt = MultiProcessPrefs.getLong(AppInfo.getContext(), StringDecoder.decode(""), key, 0L);

            // The window is PrefKeys.getSecondLong() hours, set apart from the attachment window.
            // With a value of 1, a body saved 3599 s ago is used and one saved 3601 s ago is
            // refetched.
            if (savedAt != 0 && (System.currentTimeMillis() - savedAt) / 1000 <= 3600 * PrefKeys.getSecondLong()) {
                String cached = DiskCacheManager.getInstance(AppInfo.getContext()).get(key);
                try {
                    if (!TextUtils.isEmpty(cached)) {
                        ItemGroup group;
                        if (type == 0) {
                            group = parseBookGroup(new JSONObject(cached));
                        } else {
                            group = parseSeriesGroup(new JSONObject(cached));
                        }
                        // An empty cached group is not returned; it falls through to a network
                        // query, as does any parse failure caught below.
                        Collection items = group.getItems();
                        Intrinsics.checkNotNullExpressionValue(items, StringDecoder.decode(""));
                        if (!items.isEmpty()) {
                            kotlin.jvm.functions.Function1<? super ItemGroup, kotlin.Unit> function1 = this.resultCallback;
                            if (function1 != null) {
                                function1.invoke(group);
                            }
                            // The cache hit calls resultCallback directly, so nothing is ever sent
                            // to errorCallback on this path.
                            return;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Type 0 queries one path and every other type queries the other, while the parser choice
        // in parseGroup follows the same split.
        String key2 = type == 0 ? this.faceFusionResultLive : this.pageKey;

        // Bounds are sent through fillGroupParams. The result or error goes to the callback fields
        // as they stand when the bridge responds, not when the call was made.
        JsonQueryBridge.query(
                Intrinsics.stringPlus(getBaseUrl(), key2),
                json -> fillGroupParams(bounds, json),
                json -> parseGroup(bounds, flagHolder, this, key, type, json),
                new JsonQueryBridge.ResultCallback<ItemGroup>() {

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // Read through the getter at failure time, so a callback replaced while
                        // the request is in flight still receives the error.
                        kotlin.jvm.functions.Function2<Integer, String, kotlin.Unit> listener = PhotoAdapter.this.getErrorCallback();
                        if (listener != null) {
                            listener.invoke(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(ItemGroup group) {
                        Intrinsics.checkNotNullParameter(group, StringDecoder.decode(""));
                        kotlin.jvm.functions.Function1<ItemGroup, kotlin.Unit> function1 = PhotoAdapter.this.getResultCallback();
                        if (function1 != null) {
                            function1.invoke(group);
                        }
                    }
                });
    }

    /**
     * Static setter used by the anonymous callback in loadAttachments to write the volatile field.
     */
    public static final void setLoadTimestamp(PhotoAdapter adapter, long timestamp) {
        adapter.loadTimestamp = timestamp;
    }

    /**
     * Shortcut for loadAttachments with type 0, so it uses firstKey for the cache and sends 6 in
     * the request.
     */
    public final void loadDefaultAttachments(PhotoActionListener<List<Attachment>> callback) {

        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        loadAttachments(0, callback);
    }

    /**
     * Unchecked cast from the wildcard type of the field to concrete Integer and String parameters
     * so the callback can be invoked directly.
     */
    public final kotlin.jvm.functions.Function2<Integer, String, kotlin.Unit> getErrorCallback() {
        return (kotlin.jvm.functions.Function2<Integer, String, kotlin.Unit>) errorCallback;
    }
    public final kotlin.jvm.functions.Function1<ItemGroup, kotlin.Unit> getResultCallback() {
        return (kotlin.jvm.functions.Function1<ItemGroup, kotlin.Unit>) resultCallback;
    }
    /**
     * Identical setter chain to parseBook, but built on createSeriesBook, so one extra string
     * field stays unset.
     */
    public final SeriesBook parseSeriesBook(JSONObject json) {
        SeriesBook ready = createSeriesBook(json);
        ready.setTitle(json.optString(StringDecoder.decode("")));
        ready.setDescription(json.optString(StringDecoder.decode("")));
        ready.setAuthorPortrait(json.optString(StringDecoder.decode("")));
        ready.setAuthorId(json.optInt(StringDecoder.decode("")));
        ready.setAuthorNick(json.optString(StringDecoder.decode("")));
        ready.setName(json.optString(StringDecoder.decode("")));
        // As in parseBook, any value other than exactly 1 gives false.
        ready.setTop((1 == json.optInt(StringDecoder.decode(""))) ? true : false);
        ready.setLockType(json.optInt(StringDecoder.decode("")));
        ready.setPrice(json.optDouble(StringDecoder.decode("")));
        ready.setSize(json.optLong(StringDecoder.decode("")));
        return ready;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site. The return type lets callers write
        // throw rethrow(...), so the compiler treats the catch block as ending there.
        throw (T) thrown;
    }
}
