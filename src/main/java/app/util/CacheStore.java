/*
 * Mirrors a key-value table in a static in-memory map. Reads fill the map from the table whenever
 * it is empty and then answer from memory. Writes update the map at once and hand the row replace
 * to a background executor. All three methods lock on the class, so a load and a put never
 * interleave.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.db.DatabaseHelper;
import core.common.support.codec.StringDecoder;
import app.concurrent.ThreadPools;
import app.channel.AppInfo;

public class CacheStore {
    public static Map<String, String> cache = new ConcurrentHashMap<>();

    public static synchronized boolean put(String key, String value) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(""), key);
            contentValues.put(StringDecoder.decode(""), value);
            final SQLiteDatabase writableOrNull = DatabaseHelper.getWritableOrNull(AppInfo.getContext());
            if (writableOrNull != null) {
                // The table must be loaded before this put, because loadCache skips loading once
                // the map holds anything, and the stored rows would then never be read.
                if (cache.isEmpty()) {
                    loadCache(writableOrNull);
                }
                cache.put(key, value);
                // The row write runs later, outside the lock; an exception from replaceOrThrow
                // stays in the discarded Future and never reaches this caller.
                ThreadPools.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        writableOrNull.replaceOrThrow(StringDecoder.decode(""), null, contentValues);
                    }
                });
            }
            // The result is false on every path, including when the database could not be opened
            // and nothing was stored.
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static synchronized void loadCache(SQLiteDatabase db) {
        Cursor cursor;
        // Only an empty map triggers a query, so an empty table is queried again on each get.
        if (cache.isEmpty() && db != null && (cursor = db.query(StringDecoder.decode(""), null, null, null, null, null, null)) != null) {
            try {
                if (cursor.moveToFirst()) {
                    while (true) {
                        String string = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        String string2 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        cache.put(string, string2);
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                // A read error ends the loop early and keeps the rows already added; the cursor is
                // still closed here.
                cursor.close();
            }
        }
    }

    /**
     * Returns null when the key is absent, or when the database could not be opened and the map is
     * empty.
     */
    public static synchronized String get(Context context, String key) {
        loadCache(DatabaseHelper.getReadableOrNull(context));
        return cache.get(key);
    }
}
