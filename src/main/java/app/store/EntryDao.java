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
        try {
            cursor = database.query("aa", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppRecord asset = new AppRecord(cursor);
                    result.add(asset);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {

        } finally {
            BaseDbHelper.closeQuietly(cursor);
        }

        return result;
    }

    public final void replaceAll(List<AppRecord> entities) {
        if (entities == null)
            return;
        synchronized (EntryDao.class) {
            try {
                System.currentTimeMillis();
                database.beginTransaction();
                database.delete("aa", null, null);
                for (AppRecord entity : entities) {
                    EntryDao.putEntity(database, entity);
                }
                database.setTransactionSuccessful();
            } catch (Exception ignored) {

            } finally {
                endTransaction();
            }
        }
    }

    private static void putEntity(SQLiteDatabase db, AppRecord entity) {
        final ContentValues val = new ContentValues();
        val.put("", entity.id);
        val.put("", entity.name);
        val.put("", entity.type);
        val.put("", entity.url);
        val.put("", entity.title);
        val.put("", entity.status);
        val.put("", entity.mediaDesc);
        val.put("", entity.extra);
        val.put("", entity.subtitle);
        val.put("", entity.width);
        val.put("", entity.height);
        val.put("", entity.tags);
        val.put("", entity.flags);
        val.put("", entity.timestamp);
        val.put("", entity.size);
        val.put("", entity.hash);
        val.put("", entity.path);
        val.put("", entity.version);
        val.put("", entity.cover);
        val.put("", entity.sortKey);
        db.insert("aa", null, val);
    }
}
