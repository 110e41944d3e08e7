/*
 * Reads and writes table m_t, one row per config module, through the db handle from BaseDbHelper.
 * Every read goes through query, which returns rows ordered by l_s_t ascending, so the module sent
 * longest ago, or reset to 0, comes first. Each write runs in one transaction under a lock on
 * ListUtils.class, so writers of any instance are serialised. Failures are swallowed: a read then
 * yields the rows gathered so far, possibly none, and a write skips setTransactionSuccessful.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Data access for table m_t, the config modules. */
public final class ListUtils extends BaseDbHelper {

    public ListUtils(SQLiteDatabase db) {
        super(db);
    }

    public List<ModuleRecord> loadAll() {
        return query(null);
    }

    /** The module sent longest ago, or null when there is none. */
    public ModuleRecord loadOne() {
        // Limit "1" keeps only the row with the lowest l_s_t; with module a at 500 and b at 200,
        // this yields b.
        List<ModuleRecord> records = query("1");
        return records.isEmpty() ? null : records.get(0);
    }

    public String getName() {
        ModuleRecord record = loadOne();
        return record == null ? null : record.name;
    }

    private List<ModuleRecord> query(String limit) {
        List<ModuleRecord> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The limit is SQL text and null means no limit; rows with equal l_s_t come back in no
            // set order.
            cursor = db.query("m_t", null, null, null, null, null, "l_s_t", limit);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(new ModuleRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /** Replaces every module with the given ones. */
    public void saveModules(List<ModuleRecord> modules) {
        synchronized (ListUtils.class) {
            try {
                db.beginTransaction();
                // The delete and the inserts share one transaction, which is marked successful
                // only after every insert has run.
                db.delete("m_t", null, null);
                for (ModuleRecord module : modules) {
                    db.insert("m_t", null, module.toContentValues());
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransactionSafely();
            }
        }
    }

    /** Adds the given modules, replacing those of the same name. */
    public void insert(List<ModuleRecord> records) {
        synchronized (ListUtils.class) {
            try {
                db.beginTransaction();
                for (ModuleRecord record : records) {
                    // Column m_n is unique, so a name already stored has its whole row replaced,
                    // status and l_s_t included, rather than merged.
                    db.insertWithOnConflict("m_t", null, record.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransactionSafely();
            }
        }
    }

    /** The named modules changed: they count as never sent, so the next report carries them. */
    public void updateStates(Set<String> names) {
        synchronized (ListUtils.class) {
            try {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                // 0 sorts before any real send time, so loadOne returns one of these modules next;
                // a name with no row changes nothing.
                values.put("l_s_t", 0);
                for (String name : names) {
                    db.update("m_t", values, "m_n=?", new String[]{name});
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransactionSafely();
            }
        }
    }
}
