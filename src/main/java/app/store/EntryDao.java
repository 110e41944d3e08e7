/*
 * Persists AppRecord rows in one table: getAll reads every row back into objects, and replaceAll
 * swaps the whole table's contents for a new list inside one transaction. Replacements are
 * serialised on the class lock, so two DAO instances cannot interleave them.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class EntryDao extends BaseDbHelper {

    public EntryDao(SQLiteDatabase db) {
        super(db);
    }

    public final List<AppRecord> getAll() {
        final List<AppRecord> result = new ArrayList<>();
        Cursor cursor = null;
        // Any exception ends the read early and returns the rows built so far, possibly an empty
        // list, never null.
        try {
            // All columns, no filter or ordering, so rows come back in whatever order SQLite
            // returns them.
            cursor = db.query("aa", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppRecord asset = new AppRecord(cursor);
                    result.add(asset);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {

        } finally {
            BaseDbHelper.closeCursor(cursor);
        }

        return result;
    }

    public final void replaceAll(List<AppRecord> entities) {
        if (entities == null)
            return;
        synchronized (EntryDao.class) {
            try {
                System.currentTimeMillis();
                db.beginTransaction();
                // Delete and inserts share one transaction; if an exception skips
                // setTransactionSuccessful, ending it rolls back, leaving the old rows in place.
                db.delete("aa", null, null);
                for (AppRecord entity : entities) {
                    EntryDao.putEntity(db, entity);
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {

            } finally {
                endTransactionSafely();
            }
        }
    }

    private static void putEntity(SQLiteDatabase db, AppRecord entity) {
        final ContentValues val = new ContentValues();
        val.put("", entity.productId);
        val.put("", entity.versionName);
        val.put("", entity.versionCode);
        val.put("", entity.downloadUrl);
        val.put("", entity.downloadMd5);
        val.put("", entity.downloadSize);
        val.put("", entity.mediaDesc);
        val.put("", entity.t1);
        val.put("", entity.t2);
        val.put("", entity.iconUrl);
        val.put("", entity.banner);
        val.put("", entity.attribute);
        val.put("", entity.flags);
        val.put("", entity.timestamp);
        val.put("", entity.nextIconUrl);
        val.put("", entity.nextTitle);
        val.put("", entity.nextSubtitle);
        val.put("", entity.appLink);
        val.put("", entity.appIcon);
        val.put("", entity.sign);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a bad row is skipped
        // and the transaction still commits.
        db.insert("aa", null, val);
    }
}
