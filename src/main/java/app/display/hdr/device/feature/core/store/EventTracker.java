/*
 * Holds the network calls and local caches for template-store data. URLs are built from two
 * configured hosts and sent through HttpRequestKt.postJson with paired helper objects, and JSON
 * replies are parsed into PagedResult pages of AppContext, TagChangeInfo or
 * TemplateClassifyRecord. Tag lists and template pages are cached as files in the app cache
 * directory, and classify replies go to DiskCacheManager; each write stores a timestamp in one
 * private SharedPreferences file, which freshness checks compare against RemoteSettings cache
 * hours. Per-tag change counts are kept in that file as one "tagId:count|" string that is merged
 * on every save. Template use records go through a DAO.
 */
package app.display.hdr.device.feature.core.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.core.util.SparseIntArrayKt;

import com.bramerel.edit.free.CameraApp;
import com.bramerel.edit.free.db.TemplateDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.db.hdr.core.data.TemplateClassifyRecord;
import app.cache.dao.TemplateUseRecordDao;
import app.config3.StringCodec;
import app.net.http.ApiException;
import app.net.http.HttpRequestKt;
import app.net.http.PagedResult;
import app.display.hdr.device.config.AppConfig;
import app.cache.record.db.template.entity.TemplateUseRecord;
import app.download2.sticker.resource.model.AppContext;
import app.cache5.DiskCacheManager;
import app.display.hdr.device.settings.RemoteSettings;
import app.model3.TagChangeInfo;
import com.filter.camera.lite.utils.EventBusHelper;
import app.display.hdr.device.util.FileUtils;
import app.download.base.core.impl.manager.TemplateDownloads;
import app.channel.AppInfo;

/**
 * 模板相关的网络请求与本地缓存读写
 *
 * 同时提供收藏、标签变更计数、分类详情等辅助方法，方便业务层直接调用。
 */
public final class EventTracker {
    /**
     * Shared instance; getAllTemplates calls isBetaFile through it rather than through this.
     */
    public static final EventTracker INSTANCE = new EventTracker();

    /**
     * Static, so every EventTracker instance shares one preferences object, opened on the first
     * prefs() call.
     */
    public static final Lazy prefs = LazyKt.lazy(EventTracker::createPrefs);

    public EventTracker() {
    }

    /**
     * Each call returns the same SharedPreferences held by the lazy field.
     */
    public final SharedPreferences prefs() {
        return (SharedPreferences) prefs.getValue();
    }

    private static SharedPreferences createPrefs() {
        // This file holds the "temp_", "get_tag_new_time_", "get_data_time_new",
        // "get_tag_list_time" and "get_all_data_time" timestamps plus the change-count string.
        return CameraApp.Companion.getInstance().getSharedPreferences("recommend_config_shared_prefs", Context.MODE_PRIVATE);
    }

    // 以下静态方法直接转发到对应的实例方法
    public static final void accessSaveTagListCache(EventTracker tracker, JSONArray array) {
        // Each access* method takes the target instance as its first argument and passes the rest
        // through unchanged.
        tracker.saveTagListCache(array);
    }

    public static final void accessSaveTemplateCache(EventTracker tracker, JSONObject response, long nextFrom) {
        tracker.saveTemplateCache(response, nextFrom);
    }

    public static final void accessSaveClassifyCache(EventTracker tracker, JSONObject response, String tagName) {
        tracker.saveClassifyCacheImpl(response, tagName);
    }

    public static final PagedResult accessParseTagsDirect(EventTracker tracker, Object data) {
        return tracker.parseTagsDirect(data);
    }

    public static final PagedResult accessParseTemplatePage(EventTracker tracker, Object data, long classifyId) {
        return tracker.parseTemplatePage(data, classifyId);
    }

    public static final void accessSaveTagTime(EventTracker tracker, Object typeId) {
        tracker.saveTagTime(typeId);
    }

    public static final PagedResult accessParseTagList(EventTracker tracker, Object data, boolean countChanges) {
        return tracker.parseTagList(data, countChanges);
    }

    public static final PagedResult accessParseClassifyDirect2(EventTracker tracker, Object data) {
        return tracker.parseClassifyDirect2(data);
    }

    public static final PagedResult accessParseTemplateList(EventTracker tracker, Object data) {
        return tracker.parseTemplateList(data);
    }

    public static final void accessSaveTagListFile(EventTracker tracker, JSONObject response, int typeId) {
        tracker.saveTagListFile(response, typeId);
    }

    /**
     * Writes the reply to tag_new_cache_file_<typeId>.json and stamps get_tag_new_time_<typeId>;
     * loadTagCache and isNewTagTime build the same names, so the formats must stay in step.
     */
    public final void saveTagListFile(JSONObject response, int typeId) {
        JSONArray array = response.optJSONArray("templateList");
        // A missing or empty templateList returns before any write, so an empty page neither
        // replaces the cached file nor refreshes its timestamp.
        boolean good = array == null ? false : array.length() > 0;
        // For example, typeId -1 gives "tag_new_cache_file_-1.json".
        String format = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(new Object[]{String.valueOf(typeId)}, 1));
        if (!good) {
            return;
        }
        FileUtils.writeFile(AppInfo.getCacheDir(), response.toString(), format);
        String format2 = String.format("get_tag_new_time_%s", Arrays.copyOf(new Object[]{String.valueOf(typeId)}, 1));
        prefs().edit().putLong(format2, System.currentTimeMillis()).apply();
    }

    /**
     * Adds a slash only when the host lacks one: host "h" or "h/" with path "p" both give "h/p".
     * The path is appended as given, so it must not start with a slash.
     */
    public final String buildUrl(String path) {
        String string = AppConfig.getCutStoreHost();
        return string + (string.endsWith("/") ? "" : "/") + path;
    }

    /**
     * Parses the stored string, e.g. "3:5|7:2|" into {3→5, 7→2}. Returns null when nothing is
     * stored or when any part fails to parse.
     */
    public final SparseIntArray getTagChangeCounts() {
        String stored = prefs().getString("get_tag_list_changes_count", "");
        if (TextUtils.isEmpty(stored)) {
            return null;
        }

        SparseIntArray counts = new SparseIntArray();
        try {
            Iterable entries = stored == null ? null : StringsKt.split(stored, new String[]{"|"}, false, 0);
            if (entries != null) {
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    String entry = (String) it.next();
                    List pair = StringsKt.split(entry, new String[]{":"}, false, 0);
                    // The trailing "|" leaves an empty last entry, which splits into one part and
                    // is skipped here.
                    if (pair.size() >= 2) {
                        int tagId = Integer.parseInt((String) pair.get(0));
                        int changes = Integer.parseInt((String) pair.get(1));
                        // Counts of zero or less are not loaded, so a tag saved with 0 drops out
                        // on the next read.
                        if (changes > 0) {
                            counts.put(tagId, changes);
                        }
                    }
                }
            }
            return counts;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断上次写入时间是否仍在配置的缓存有效期内
     *
     * @param scene 拼接在 "temp_" 之后的缓存时间 key
     * @return true 表示缓存可直接复用
     */
    public final boolean isTagCacheFresh(String scene) {
        // The hour count is turned into milliseconds, so 2 hours gives 2*60*1000*60 = 7,200,000
        // ms. A key that was never written reads 0, so its age is the full current epoch time.
        return System.currentTimeMillis() - prefs().getLong("temp_" + scene, 0L) < RemoteSettings.getCacheHours(1) * 60 * 1000 * 60;
    }

    /**
     * Merges rather than replaces: stored "3:5|" plus {3→1, 9→4} is written back as "3:1|9:4|".
     * Entries for the same key take the new value.
     */
    public final void saveTagChangeCounts(SparseIntArray array) {
        SparseIntArray current = getTagChangeCounts();
        if (current == null) {
            current = new SparseIntArray();
        }
        SparseIntArrayKt.putAll(current, array);

        // SparseIntArray keeps keys sorted, so pairs are written in ascending tag id, each ending
        // in "|".
        StringBuffer sb = new StringBuffer();
        int size = current.size();
        for (int i = 0; i < size; i++) {
            int key = current.keyAt(i);
            int countValue = current.valueAt(i);
            sb.append(key).append(":").append(countValue).append("|");
        }

        prefs().edit().putString("get_tag_list_changes_count", sb.toString()).apply();
    }

    /**
     * 读取本地缓存的模板数据，缓存为空或解析失败时返回 null
     *
     * @param typeId 标签类型，-1 表示最新模板
     * @return 解析后的模板分页数据，或 null
     */
    public final PagedResult<AppContext> loadTagCache(int typeId) {
        // Same file name that saveTagListFile writes.
        String format = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(new Object[]{String.valueOf(typeId)}, 1));
        // 10485760L (10 MiB) is passed as the size argument of FileUtils.readFile.
        String tagCache = FileUtils.readFile(AppInfo.getCacheDir(), format, 10485760L);
        try {
            if (tagCache != null && !StringsKt.isBlank(tagCache)) {
                // Cached items go through parseTemplateList, so each keeps its own classify id and
                // name, or 0 and "". Malformed JSON is swallowed and gives null, and the file is
                // left in place.
                return parseTemplateList(new JSONObject(tagCache));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Keeps only templateList items that carry a classify object; items without one are dropped,
     * unlike in parseTemplateList. Data that is not a JSONObject gives an empty result. A missing
     * nextFrom or a non-object list element throws JSONException, which reaches the caller
     * unwrapped.
     */
    public final PagedResult<AppContext> parseTagsDirect(Object data) {
        try {
            boolean z;
            PagedResult<AppContext> result = new PagedResult<>();
            if (data instanceof JSONObject) {
                JSONObject object = (JSONObject) data;
                JSONArray list = object.optJSONArray("templateList");
                ArrayList records = new ArrayList();
                // Starts true and is cleared unless isEnd equals 1, so an absent isEnd, read as 0,
                // means more pages.
                z = true;
                int itemCount = list == null ? 0 : list.length();
                if (itemCount > 0) {
                    int index = 0;
                    while (true) {
                        int i = index + 1;
                        JSONObject item = list == null ? null : list.getJSONObject(index);
                        JSONObject classify = item == null ? null : item.optJSONObject("classify");
                        if (classify != null) {
                            String name = classify.optString("name");
                            int id = classify.optInt("id");
                            AppContext templateUseRecord = new AppContext(item, id, name);
                            records.add(templateUseRecord);
                        }
                        if (i >= itemCount) {
                            break;
                        }
                        index = i;
                    }
                }

                result.setItems(records);
                result.setTotal(object.optInt("total"));
                result.setEndTime(object.getLong("nextFrom"));
                if (object.optInt("isEnd") != 1) {
                    z = false;
                }
                result.setEnd(z);
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Each classifyList entry becomes a TemplateClassifyRecord through parseClassifyItem. An entry
     * without a "templates" array throws ApiException and aborts the whole parse, while entries
     * with an empty template list are simply left out. Paging fields and the end flag follow the
     * same rules as parseTagsDirect.
     */
    public final PagedResult<TemplateClassifyRecord> parseClassifyDirect2(Object data) {
        try {
            boolean z;
            PagedResult<TemplateClassifyRecord> result = new PagedResult<>();
            if (data instanceof JSONObject) {
                JSONObject object = (JSONObject) data;
                JSONArray list = object.optJSONArray("classifyList");
                ArrayList records = new ArrayList();
                z = true;
                int itemCount = list == null ? 0 : list.length();
                if (itemCount > 0) {
                    int index = 0;
                    while (true) {
                        int i = index + 1;
                        JSONObject item = list == null ? null : list.getJSONObject(index);
                        if (item != null) {
                            TemplateClassifyRecord info = parseClassifyItem(item);
                            Collection templates = info.getTemplates();
                            // A null template collection counts as empty.
                            boolean isEmpty = templates == null ? true : templates.isEmpty();
                            if (!isEmpty) {
                                records.add(info);
                            }
                        }
                        if (i >= itemCount) {
                            break;
                        }
                        index = i;
                    }
                }

                result.setItems(records);
                result.setTotal(object.optInt("total"));
                result.setEndTime(object.getLong("nextFrom"));
                if (object.optInt("isEnd") != 1) {
                    z = false;
                }
                result.setEnd(z);
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * 拉取标签列表
     *
     * @return 标签分页数据
     */
    public final PagedResult<TagChangeInfo> fetchTagPage() throws ApiException {
        // The result type, and whether the reply is cached, depend on the two helper objects given
        // to postJson.
        return HttpRequestKt.postJson(buildUrl("cut/v4/cutout/template/tagList"), EventTracker$fetchTagPage$1.INSTANCE, EventTracker$fetchTagPage$2.INSTANCE);
    }

    /**
     * 拉取模板列表
     */
    public final PagedResult<AppContext> fetchTemplates(long nextFrom, long pageSize, int typeId, boolean append) throws ApiException {
        // nextFrom, typeId and pageSize go to the first helper; append and nextFrom go to the
        // second.
        return HttpRequestKt.postJson(buildUrl("cut/v4/cutout/template/list"), new EventTracker$fetchTemplates$1(nextFrom, typeId, pageSize), new EventTracker$fetchTemplates$2(append, nextFrom));
    }

    // mask 中置位的参数改用默认值
    public static PagedResult fetchTemplatesWithDefaults(EventTracker eventTracker, long nextFrom, long pageSize, int typeId, boolean append, int mask, Object unused) throws ApiException {
        // Mask bits pick defaults: 2 sets pageSize to 0, 4 sets typeId to -1 and 8 sets append to
        // false. For example, mask 6 gives pageSize 0 and typeId -1. nextFrom has no default bit
        // and is always passed as given.
        if ((mask & 2) != 0) {
            pageSize = 0;
        }
        if ((mask & 4) != 0) {
            typeId = -1;
        }
        if ((mask & 8) != 0) {
            append = false;
        }
        return eventTracker.fetchTemplates(nextFrom, pageSize, typeId, append);
    }

    public final TemplateUseRecordDao getTemplateDao() {
        // Looked up again on every call from the application instance.
        return TemplateDatabase.getDao(CameraApp.Companion.getInstance());
    }

    /**
     * Same age window as isTagCacheFresh, but it reads the get_tag_new_time_<typeId> stamp set by
     * saveTagListFile.
     */
    public final boolean isNewTagTime(int typeId) {
        String format = String.format("get_tag_new_time_%s", Arrays.copyOf(new Object[]{String.valueOf(typeId)}, 1));
        return System.currentTimeMillis() - prefs().getLong(format, 0L) < RemoteSettings.getCacheHours(1) * 60 * 1000 * 60;
    }

    /**
     * 拉取最新模板的未读数量
     */
    public final void fetchTemplateCount() throws ApiException {
        // postJson's return value is discarded, so any effect comes from the helper objects.
        HttpRequestKt.postJson(buildUrl("cut/v4/cutout/template/getCutoutLatestUnreadNum"), EventTracker$fetchTemplateCount$1.INSTANCE, EventTracker$fetchTemplateCount$2.INSTANCE);
    }

    /**
     * Uses optJSONObject, so non-object elements are skipped rather than throwing. Every object
     * item is kept, with classify id 0 and name "" when it has no classify. Paging fields come
     * from result.fill on the same object, and data that is not a JSONObject gives an empty
     * result.
     */
    public final PagedResult<AppContext> parseTemplateList(Object data) {
        PagedResult<AppContext> result = new PagedResult<>();
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            JSONArray list = object.optJSONArray("templateList");
            ArrayList records = new ArrayList();
            int itemCount = list == null ? 0 : list.length();
            if (itemCount > 0) {
                int index = 0;
                while (true) {
                    int i = index + 1;
                    JSONObject item = list == null ? null : list.optJSONObject(index);
                    if (item != null) {
                        JSONObject classify = item.optJSONObject("classify");
                        int categoryId = classify == null ? 0 : classify.optInt("id");
                        String categoryName = classify == null ? null : classify.optString("name");
                        // optString yields "" for a missing name, so null occurs only when
                        // classify is absent.
                        if (categoryName == null) {
                            categoryName = "";
                        }
                        AppContext record = new AppContext(item, categoryId, categoryName);
                        records.add(record);
                    }
                    if (i >= itemCount) {
                        break;
                    }
                    index = i;
                }
            }

            result.fill(records, object);
        }
        return result;
    }

    /**
     * Reads the tag list saved by saveTagListCache and returns null if it is missing, blank or
     * unreadable.
     */
    public final PagedResult<TagChangeInfo> loadCachedClassify() {
        String cacheBody = FileUtils.readFile(AppInfo.getCacheDir(), "tag_list_cache_file.json", 10485760L);
        try {
            boolean z = true;
            if (cacheBody != null && !StringsKt.isBlank(cacheBody)) {
                z = false;
            }
            if (!z) {
                // Mask 2 forces countChanges to false, so reading the cache never rewrites the
                // stored change counts.
                return parseTagListWithDefaults(this, new JSONArray(cacheBody), false, 2, null);
            }
        } catch (Exception e) {
            // A file that fails to parse is deleted, so later calls return null at once instead of
            // failing on the same file.
            FileUtils.deleteFile(AppInfo.getCacheDir(), "tag_list_cache_file.json");
        }
        return null;
    }

    public final PagedResult<AppContext> fetchPages(long nextFrom, int pageSize) throws ApiException {
        return HttpRequestKt.postJson(buildUrl("cut/v4/cutout/template/page"), new EventTracker$fetchPages$1(pageSize, nextFrom), EventTracker$fetchPages$2.INSTANCE);
    }

    public static PagedResult fetchPagesWithDefaults(EventTracker eventTracker, long nextFrom, int pageSize, int mask, Object unused) throws ApiException {
        // Mask bit 1 sets nextFrom to 0 and bit 2 sets pageSize to 20.
        if ((mask & 1) != 0) {
            nextFrom = 0;
        }
        if ((mask & 2) != 0) {
            pageSize = 20;
        }
        return eventTracker.fetchPages(nextFrom, pageSize);
    }

    /**
     * While the "temp_"+templateId stamp is fresh, a non-blank DiskCacheManager entry is parsed
     * and returned without a request; otherwise the call goes to the network. A cached body that
     * is not valid JSON is not bypassed: its JSONException reaches the caller.
     */
    public final PagedResult<TemplateClassifyRecord> fetchClassifyTemplates(String templateId) throws ApiException {
        try {
            if (isTagCacheFresh(templateId)) {
                // The id is appended with no separator, e.g. "…/classify12"; saveClassifyCacheImpl
                // builds the key the same way.
                String http = "cut/v4/cutout/template/classify" + templateId;
                byte[] bytes = http.getBytes(Charsets.UTF_8);
                String cacheKey = StringCodec.encode(bytes);
                String cacheBody = DiskCacheManager.getInstance(AppInfo.getCacheDir()).get(cacheKey);
                if (cacheBody != null && !StringsKt.isBlank(cacheBody)) {
                    return parseClassifyDirect2(new JSONObject(cacheBody));
                }
            }
            return HttpRequestKt.postJson(buildUrl("cut/v4/cutout/template/classify"), new EventTracker$fetchClassifyTemplates$3(templateId), new EventTracker$fetchClassifyTemplates$4(templateId));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Same joining rule as buildUrl, against the collect host; used by collectTags.
     */
    public final String buildCacheUrl(String path) {
        String string = AppConfig.getCollectHost();
        return string + (string.endsWith("/") ? "" : "/") + path;
    }

    public final void recordTemplate(TemplateUseRecord record) {
        getTemplateDao().insert(record);
        // Event code 3 is posted after insert returns.
        EventBusHelper.post(new EventBusHelper.BusEvent<>(3));
    }

    /**
     * Prefers the item's own classify id and name. Without a classify object, the fallback
     * classifyId is narrowed to int, which keeps only its low 32 bits, and the name is "".
     */
    public final AppContext parseTemplateItem(JSONObject item, long classifyId) {
        JSONObject category = item.optJSONObject("classify");
        if (category == null) {
            return new AppContext(item, (int) classifyId, "");
        }
        int id = category.optInt("id");
        String categoryName = category.optString("name");
        return new AppContext(item, id, categoryName);
    }

    /**
     * Returns false when no template directory is found. If the path reads as a number of at least
     * 100000 (e.g. "100000.5" → 100000), it returns true without checking files; otherwise,
     * including non-numeric or null paths, it is true only when template.zip exists in that
     * directory.
     */
    public final boolean isBetaFile(String path) {
        File dir = TemplateDownloads.Companion.getTemplateDir(path == null ? "" : path);
        if (dir == null) {
            return false;
        }
        try {
            Integer version = path == null ? null : Integer.valueOf((int) Float.parseFloat(path));
            if (version != null && version.intValue() >= 100000) {
                return true;
            }
        } catch (Exception e) {
            return new File(dir, "template.zip").exists();
        }
        return new File(dir, "template.zip").exists();
    }

    /**
     * Only a non-empty classifyList is cached. The entry key and the "temp_"+tagName stamp match
     * what fetchClassifyTemplates and isTagCacheFresh read when tagName equals their templateId.
     */
    public final void saveClassifyCacheImpl(JSONObject response, String tagName) {
        JSONArray classification = response.optJSONArray("classifyList");
        if ((classification == null ? 0 : classification.length()) <= 0) {
            return;
        }

        byte[] bytes = ("cut/v4/cutout/template/classify" + tagName).getBytes(Charsets.UTF_8);
        String cacheKey = StringCodec.encode(bytes);

        DiskCacheManager.getInstance(AppInfo.getCacheDir()).put(cacheKey, response.toString());
        prefs().edit().putLong("temp_" + tagName, System.currentTimeMillis()).apply();
    }

    /**
     * Keeps every object item, taking classify from the item or falling back to classifyId through
     * parseTemplateItem. Paging fields and the end flag follow the same rules as parseTagsDirect,
     * and non-object elements throw.
     */
    public final PagedResult<AppContext> parseTemplatePage(Object data, long classifyId) {
        try {
            boolean z;
            PagedResult<AppContext> result = new PagedResult<>();
            if (data instanceof JSONObject) {
                JSONObject object = (JSONObject) data;
                JSONArray list = object.optJSONArray("templateList");
                ArrayList records = new ArrayList();
                z = true;
                int itemCount = list == null ? 0 : list.length();
                if (itemCount > 0) {
                    int index = 0;
                    while (true) {
                        int i = index + 1;
                        JSONObject item = list == null ? null : list.getJSONObject(index);
                        if (item != null) {
                            AppContext record = parseTemplateItem(item, classifyId);
                            records.add(record);
                        }
                        if (i >= itemCount) {
                            break;
                        }
                        index = i;
                    }
                }

                result.setItems(records);
                result.setTotal(object.optInt("total"));
                result.setEndTime(object.getLong("nextFrom"));
                if (object.optInt("isEnd") != 1) {
                    z = false;
                }
                result.setEnd(z);
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Expects a JSONArray; anything else gives an empty result. Only items are set here, with no
     * total, end time or end flag. With countChanges, positive numberOfChanges values are
     * collected per tagId and merged into the stored counts after the loop.
     */
    public final PagedResult<TagChangeInfo> parseTagList(Object data, boolean countChanges) {
        PagedResult<TagChangeInfo> result = new PagedResult<>();
        if (data instanceof JSONArray) {
            ArrayList metadata = new ArrayList();
            JSONArray list = (JSONArray) data;
            int itemCount = list.length();
            SparseIntArray changeCounts = null;
            if (countChanges) {
                changeCounts = new SparseIntArray();
            }
            if (itemCount > 0) {
                int index = 0;
                while (true) {
                    int i = index + 1;
                    JSONObject item = list.optJSONObject(index);
                    if (item != null) {
                        int tagId = item.optInt("tagId");
                        String tagName = item.optString("name");
                        int changeCount = item.optInt("numberOfChanges");
                        TagChangeInfo info = new TagChangeInfo(tagId, tagName, changeCount, false, 8, null);
                        metadata.add(info);
                        if (countChanges && changeCount > 0 && changeCounts != null) {
                            changeCounts.put(tagId, changeCount);
                        }
                    }
                    if (i >= itemCount) {
                        break;
                    }
                    index = i;
                }
            }

            // The save is skipped when no tag has changes, so the preferences are not rewritten.
            if (changeCounts != null && changeCounts.size() > 0) {
                saveTagChangeCounts(changeCounts);
            }
            result.setItems(metadata);
        }
        return result;
    }

    public static PagedResult parseTagListWithDefaults(EventTracker eventTracker, Object data, boolean countChanges, int mask, Object unused) {
        // Mask bit 2 forces countChanges to false.
        if ((mask & 2) != 0) {
            countChanges = false;
        }
        return eventTracker.parseTagList(data, countChanges);
    }

    public final void clearTagTime() {
        // Writes 0 instead of removing the key, so an age computed from it equals the full current
        // epoch time.
        prefs().edit().putLong("get_all_data_time", 0L).apply();
    }

    public final void clearTagCache(String templateId) {
        // Removes the DAO rows for this template id.
        getTemplateDao().deleteByTemplateId(templateId);
    }

    public final void clearAllTemplates() {
        getTemplateDao().deleteAll();
    }

    /**
     * Wraps each element of "templates" as an AppContext tagged with classifyId, narrowed to int,
     * and classifyName. A missing "templates" key throws ApiException and a non-object element
     * throws JSONException; both reach the caller unwrapped. An empty array yields a record with
     * an empty list, which parseClassifyDirect2 then leaves out.
     */
    public final TemplateClassifyRecord parseClassifyItem(JSONObject item) {
        try {
            ArrayList templates = new ArrayList();
            long classifyId = item.optLong("classifyId");
            String classifyName = item.optString("classifyName");
            JSONArray array = item.optJSONArray("templates");
            if (array == null) {
                throw new ApiException("templates key not exist");
            }

            int itemCount = array.length();
            if (itemCount > 0) {
                int i = 0;
                while (true) {
                    int index = i + 1;
                    JSONObject templateJson = array.getJSONObject(i);
                    AppContext record = new AppContext(templateJson, (int) classifyId, classifyName);
                    templates.add(record);
                    if (index < itemCount) {
                        i = index;
                    } else {
                        return new TemplateClassifyRecord(classifyId, classifyName, templates, 0, 0, 24, null);
                    }
                }
            }
            TemplateClassifyRecord templates2 = new TemplateClassifyRecord(classifyId, classifyName, templates, 0, 0, 24, null);
            return templates2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final List<TemplateUseRecord> getAllTemplates() {
        // Integer.MAX_VALUE is passed as the count so every stored row comes back; only rows whose
        // template passes isBetaFile are kept, in DAO order.
        Iterable templates = getTemplateDao().queryRecent(Integer.MAX_VALUE);
        ArrayList records = new ArrayList();
        Iterator it = templates.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            TemplateUseRecord record = (TemplateUseRecord) item;
            String path = record.getTemplateId();
            boolean good = INSTANCE.isBetaFile(path);
            if (good) {
                records.add(item);
            }
        }

        records.size();
        return records;
    }

    /**
     * The file name and stamp key both end in the raw nextFrom, e.g. nextFrom 0 gives
     * "template_cache_file_new.json0" and "get_data_time_new0". An empty or missing templateList
     * writes nothing.
     */
    public final void saveTemplateCache(JSONObject response, long nextFrom) {
        JSONArray list = response.optJSONArray("templateList");
        boolean good = list == null ? false : list.length() > 0;
        if (!good) {
            return;
        }

        FileUtils.writeFile(AppInfo.getCacheDir(), response.toString(), "template_cache_file_new.json" + nextFrom);
        prefs().edit().putLong("get_data_time_new" + nextFrom, System.currentTimeMillis()).apply();
    }

    /**
     * 根据标签获取模板列表，首页且缓存未过期时直接读本地缓存
     *
     * @param nextFrom 上一页游标
     * @param pageSize 单页大小
     * @param tagId 标签 Id，-1 查询最新模板
     * @return 模板分页数据
     */
    public final PagedResult<AppContext> loadTags(long nextFrom, int pageSize, int tagId) {
        try {
            // Only the first page (nextFrom 0) is served from cache. When the stamp is fresh but
            // the file is missing or unreadable, null is returned and no request is made.
            if (isNewTagTime(tagId) && nextFrom == 0) {
                return loadTagCache(tagId);
            }

            return fetchTags(nextFrom, pageSize, tagId);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static PagedResult loadTagsWithDefaults(EventTracker eventTracker, long nextFrom, int pageSize, int tagId, int mask, Object unused) {
        // Mask bit 1 sets nextFrom to 0, bit 2 sets pageSize to 15 and bit 4 sets tagId to -1.
        if ((mask & 1) != 0) {
            nextFrom = 0;
        }
        if ((mask & 2) != 0) {
            pageSize = 15;
        }
        if ((mask & 4) != 0) {
            tagId = -1;
        }
        return eventTracker.loadTags(nextFrom, pageSize, tagId);
    }

    public final PagedResult<AppContext> fetchTags(long nextFrom, int pageSize, int tagId) throws ApiException {
        // tagId -1 selects the latest-templates endpoint; any other id selects the typed list.
        String url = tagId == -1 ? buildUrl("cut/v4/cutout/template/tag/latest") : buildUrl("cut/v4/cutout/template/tag/typeList");
        return HttpRequestKt.postJson(url, new EventTracker$fetchTags$1(pageSize, nextFrom, tagId), new EventTracker$fetchTags$2(nextFrom, tagId));
    }

    public static PagedResult fetchTagsWithDefaults(EventTracker eventTracker, long nextFrom, int pageSize, int tagId, int mask, Object unused) throws ApiException {
        // Same defaults as loadTagsWithDefaults.
        if ((mask & 1) != 0) {
            nextFrom = 0;
        }
        if ((mask & 2) != 0) {
            pageSize = 15;
        }
        if ((mask & 4) != 0) {
            tagId = -1;
        }
        return eventTracker.fetchTags(nextFrom, pageSize, tagId);
    }

    public final Object collectTags(int template, int tag, boolean add) {
        try {
            // add chooses the add endpoint on the collect host; false chooses clear.
            String url = add ? buildCacheUrl("v1/collect/add") : buildCacheUrl("v1/collect/clear");
            // template and tag go to the request helper, and postJson's result is returned as is.
            Object result = HttpRequestKt.postJson(url, new EventTracker$collectTags$1(template, tag), EventTracker$collectTags$2.INSTANCE);
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * An empty array is ignored. Otherwise the array is written to tag_list_cache_file.json, which
     * loadCachedClassify reads, and get_tag_list_time is stamped.
     */
    public final void saveTagListCache(JSONArray response) {
        if (response.length() <= 0) {
            return;
        }

        FileUtils.writeFile(AppInfo.getCacheDir(), response.toString(), "tag_list_cache_file.json");
        prefs().edit().putLong("get_tag_list_time", System.currentTimeMillis()).apply();
    }

    /**
     * Only an Integer is stored, as the count under key -1, merged with the existing counts; any
     * other type is ignored. Since -1 sorts below non-negative ids, it is written first.
     */
    public final void saveTagTime(Object typeId) {
        if (typeId instanceof Integer) {
            SparseIntArray array = new SparseIntArray();
            array.put(-1, ((Number) typeId).intValue());
            saveTagChangeCounts(array);
        }
    }

    // 原样抛出任意异常，包括未声明的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown without wrapping. The
        // method never returns normally; its RuntimeException return type lets callers write
        // "throw sneakyThrow(th)" so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
