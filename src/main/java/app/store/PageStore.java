/*
 * Reads and writes table f, one row per cloud file keyed by f_n. Every read goes through query,
 * which may filter on column st and returns rows in no set order; loadPending and loadRecords pick
 * statuses 0 and 64. Writes lock PageStore.class, so writers of every instance are serialised, and
 * the batch writes run in one transaction. Failures are swallowed: a read returns what it
 * gathered, possibly nothing, and a write just stops.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data access for table f, the cloud files (FileRecord): new files have status 0, files marked
 * for removal status 64.
 */
public final class PageStore extends BaseDbHelper {

    public PageStore(SQLiteDatabase db) {
        super(db);
    }

    public List<String> loadNames() {
        List<String> names = new ArrayList<>();
        // The whole table is read and a FileRecord built for each row only to take its name.
        for (FileRecord record : query(null, null)) {
            names.add(record.fileName);
        }
        return names;
    }

    public List<FileRecord> loadAll() {
        return query(null, null);
    }

    public List<FileRecord> loadPending() {
        return query("st=?", new String[]{"0"});
    }

    public List<FileRecord> loadRecords() {
        return query("st=?", new String[]{"64"});
    }

    private List<FileRecord> query(String selection, String[] args) {
        List<FileRecord> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("f", null, selection, args, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(new FileRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public void updateStates(Map<String, Integer> states) {
        synchronized (PageStore.class) {
            try {
                db.beginTransaction();
                // Each entry sets only st of the row whose f_n is the key, so {"a": 64} marks file
                // a for removal; a key with no row is skipped without error.
                for (Map.Entry<String, Integer> entry : states.entrySet()) {
                    ContentValues values = new ContentValues();
                    values.put("st", entry.getValue());
                    db.update("f", values, "f_n=?", new String[]{entry.getKey()});
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransactionSafely();
            }
        }
    }

    public void updateItems(List<FileRecord> items) {
        synchronized (PageStore.class) {
            try {
                db.beginTransaction();
                for (FileRecord item : items) {
                    // Only rows already present are rewritten; an item with no row is not added,
                    // unlike in saveFile.
                    db.update("f", item.toContentValues(), "f_n=?", new String[]{item.fileName});
                }
                db.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransactionSafely();
            }
        }
    }

    /** Writes the file's row, adding it when the file is new. */
    public void saveFile(FileRecord page) {
        synchronized (PageStore.class) {
            try {
                // The update comes first and the insert runs only when no row matched; the lock
                // keeps two saveFile calls from both inserting the same name, though no
                // transaction is used here.
                if (db.update("f", page.toContentValues(), "f_n=?", new String[]{page.fileName}) == 0) {
                    db.insert("f", null, page.toContentValues());
                }
            } catch (Exception ignored) {
            }
        }
    }
}
