/*
 * Converts between one CacheEntry and one database row. fromCursor reads the row the cursor is
 * positioned on into a new entry. toValues writes an entry's key, timestamps, data, etag, vary and
 * MIME type into a single ContentValues. Both return null for null input.
 */
package app.ads.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import DeepLinkRouter.ad.mediation.cache.StringDecryptor;
import app.cache.entry.CacheEntry;

public class AdRecord {

    /**
     * Reads only the current row, so the caller must move the cursor first. Returns null when the
     * key column is null or empty, so keyless rows yield no entry.
     */
    public static CacheEntry fromCursor(Cursor c) {
        if (c == null) {
            return null;
        }
        String key = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String data = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
        long lastModified = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
        long expireTime = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
        String vary = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
        String mimeType = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
        CacheEntry cacheEntry = new CacheEntry(key);
        cacheEntry.setExpireTime(expireTime);
        cacheEntry.setLastModified(lastModified);
        cacheEntry.setData(data);
        cacheEntry.setEtag(c.getString(c.getColumnIndex(StringDecryptor.decrypt(""))));
        cacheEntry.setVary(vary);
        cacheEntry.setMimeType(mimeType);
        return cacheEntry;
    }

    /**
     * The returned list always holds exactly one ContentValues for a non-null entry.
     */
    public static List<ContentValues> toValues(CacheEntry cacheEntry) {
        if (cacheEntry == null) {
            return null;
        }
        List<ContentValues> records = new ArrayList<>();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecryptor.decrypt(""), cacheEntry.getKey());
        contentValues.put(StringDecryptor.decrypt(""), cacheEntry.getLastModified());
        contentValues.put(StringDecryptor.decrypt(""), cacheEntry.getExpireTime());
        contentValues.put(StringDecryptor.decrypt(""), cacheEntry.getData());
        // An absent etag or vary is stored as an empty string rather than left out of the row.
        contentValues.put(StringDecryptor.decrypt(""), cacheEntry.getEtag().or(""));
        contentValues.put(StringDecryptor.decrypt(""), cacheEntry.getVary().or(""));
        // Read from the field directly rather than through a getter, and stored as is.
        contentValues.put(StringDecryptor.decrypt(""), cacheEntry.mimeType);
        records.add(contentValues);
        return records;
    }
}
