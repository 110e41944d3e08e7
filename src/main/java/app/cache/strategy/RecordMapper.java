/*
 * Converts between database rows and cached items, with every column name obtained at run time
 * from StringDecryptor. fromCursor reads one row of a Cursor into an AppConfig and returns null
 * when the row has no poster or the built item has no key. toValues walks a CacheEntry's nested
 * header lists and emits one ContentValues per non-null item, each tagged with the entry's id.
 * Both methods are static and hold no state.
 */
package app.cache.strategy;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.cache.entry.CacheEntry;
import app.cache.entry.AppConfig;
import app.cache.entry.AppContext;
import app.ads.tracking.NameCache;
import app.display.hdr.device.StringDecryptor;

public class RecordMapper {

    // Builds an item from the current cursor row; null when the row has no key.
    public static AppConfig fromCursor(Cursor cursor) {
        // A null cursor yields null rather than throwing, the same result as a row that cannot be
        // used.
        if (cursor == null) return null;

        // The poster column is read first so that a row with an empty poster returns before any
        // other column is read; the poster becomes the item's image URL.
        String poster = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        if (TextUtils.isEmpty(poster)) return null;

        String title = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        int type = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        int status = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        long duration = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        String postUrl = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        String viewUrl = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        String order = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        String more = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        int width = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        int height = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        int mode = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        int cache = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));

        AppConfig item = new AppConfig();
        item.setTitle(title);
        item.setType(type);
        item.setStatus(status);
        item.setDuration(duration);
        item.setPostUrl(postUrl);
        item.setViewUrl(viewUrl);
        item.setOrder(order);
        // This runs after viewUrl is read so the order can be applied both on its own and together
        // with the view URL.
        item.setOrderWithUrl(order, viewUrl);
        item.setMore(more);
        item.setCache(cache);
        item.setImageUrl(poster);
        item.setDisplayWidth(width);
        item.setTypeId(height);
        item.setMode(mode);

        // The post name is looked up only for a non-empty post URL; otherwise it stays whatever
        // AppConfig starts with.
        if (!TextUtils.isEmpty(postUrl)) {
            item.setPostName(NameCache.getNameByAlias(postUrl));
        }

        // The key comes from AppConfig itself, so this check must follow all the setters above; an
        // item that still has no key is dropped as null.
        return TextUtils.isEmpty(item.getKey()) ? null : item;
    }

    // Flattens every item of the entry into one row of values each.
    public static List<ContentValues> toValues(CacheEntry entry) {
        // A null entry gives null, but an entry with no header lists gives an empty list, so
        // callers see two different empty results.
        if (entry == null) return null;
        List<ContentValues> result = new ArrayList<>();
        List<List<AppContext>> header = entry.getHeaderLists();
        if (header == null || header.size() == 0) return result;
        // Nulls and empty lists are skipped at each level, so the row count equals the non-null
        // items found. For example, two lists whose sections hold 3 and 0 items give 3 rows.
        for (List<AppContext> list : header) {
            if (list == null || list.size() == 0) continue;
            for (AppContext section : list) {
                if (section == null || section.getItems() == null || section.getItems().isEmpty()) {
                    continue;
                }
                for (AppConfig item : section.getItems()) {
                    if (item == null) continue;
                    ContentValues values = new ContentValues();
                    // Every row repeats the entry's id, which ties each flattened item back to its
                    // entry.
                    values.put(StringDecryptor.decrypt(""), entry.getId());
                    values.put(StringDecryptor.decrypt(""), item.getTitle());
                    values.put(StringDecryptor.decrypt(""), item.getWidth());
                    values.put(StringDecryptor.decrypt(""), item.getStatus());
                    values.put(StringDecryptor.decrypt(""), item.getDuration());
                    values.put(StringDecryptor.decrypt(""), item.getPostUrl());
                    values.put(StringDecryptor.decrypt(""), item.getViewUrl());
                    values.put(StringDecryptor.decrypt(""), item.getOrder());
                    values.put(StringDecryptor.decrypt(""), item.getMore());
                    values.put(StringDecryptor.decrypt(""), item.getDisplayWidth());
                    values.put(StringDecryptor.decrypt(""), item.getTypeId());
                    values.put(StringDecryptor.decrypt(""), item.getMode());
                    // A cache value that is absent is stored as 0, so every row has a value in
                    // this column.
                    Integer cacheValue = item.getCache().or(Integer.valueOf(0));
                    values.put(StringDecryptor.decrypt(""), cacheValue);
                    result.add(values);
                }
            }
        }
        return result;
    }
}
