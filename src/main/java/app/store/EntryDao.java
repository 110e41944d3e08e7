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
        val.put("p", entity.productId);
        val.put("vn", entity.versionName);
        val.put("vc", entity.versionCode);
        val.put("d_u", entity.downloadUrl);
        val.put("d_m", entity.downloadMd5);
        val.put("d_s", entity.downloadSize);
        val.put("m_d", entity.mediaDesc);
        val.put("t1", entity.t1);
        val.put("t2", entity.t2);
        val.put("i_u", entity.iconUrl);
        val.put("b", entity.banner);
        val.put("a", entity.attribute);
        val.put("f", entity.flags);
        val.put("ts", entity.timestamp);
        val.put("n_i_u", entity.nextIconUrl);
        val.put("n_t1", entity.nextTitle);
        val.put("n_t2", entity.nextSubtitle);
        val.put("a_l", entity.appLink);
        val.put("a_i", entity.appIcon);
        val.put("s", entity.sign);
        db.insert("aa", null, val);
    }
}
