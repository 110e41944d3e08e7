/*
 * Stores cache entries as rows of the exp table in SQLite. replaceAll writes the whole set by
 * clearing the table and inserting each entry, setWo changes only the wo flag of matching rows,
 * and loadAll reads every row back into CacheEntry objects. A row is matched by fid, lid and vid,
 * taken from an entry's key, group and tag. The tags set is stored as one comma-joined cfg string,
 * which loadAll splits again.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ExpDao extends BaseDbHelper {
    public ExpDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Sets wo to 1 or 0 on each row whose fid, lid and vid match an entry. An entry with no
     * matching row changes nothing and still counts as success.
     */
    public final boolean setWo(List<CacheEntry> list, boolean wo) {
        ContentValues values = new ContentValues();
        values.put("wo", Integer.valueOf(wo ? 1 : 0));
        try {
            this.db.beginTransaction();
            for (CacheEntry item : list) {
                this.db.update("exp", values, "fid=? and lid=? and vid=?", new String[]{item.key, item.group, item.tag});
            }
            // Reached only when every update ran, so an exception leaves the transaction unmarked
            // and ending it rolls back all updates before false is returned.
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            // endTransaction must only run while a transaction is open, which is not the case if
            // beginTransaction itself threw.
            if (this.db.inTransaction()) {
                this.db.endTransaction();
            }
        }
        return true;
    }

    /**
     * Returns an empty set when the cursor is null, the table has no rows, or any Exception
     * occurs.
     */
    public final Set<CacheEntry> loadAll() {
        Set<CacheEntry> entryList = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = this.db.query("exp", null, null, null, null, null, null);
            if (cursor == null) {
                return entryList;
            } else if (cursor.moveToFirst()) {
                int fidIndex = cursor.getColumnIndex("fid");
                int lidIndex = cursor.getColumnIndex("lid");
                int vidIndex = cursor.getColumnIndex("vid");
                int etIndex = cursor.getColumnIndex("et");
                int cfgIndex = cursor.getColumnIndex("cfg");
                int woIndex = cursor.getColumnIndex("wo");
                do {
                    // Splitting an empty string would give a set holding one empty tag, so an
                    // empty cfg maps to an empty set, while "a,b" becomes {"a","b"}.
                    String cfg = cursor.getString(cfgIndex);
                    // Only the stored value 1 reads as true.
                    entryList.add(new CacheEntry(cursor.getString(fidIndex), cursor.getString(lidIndex), cursor.getString(vidIndex), cfg.isEmpty() ? new HashSet<String>() : CollectionsKt.toSet(StringsKt.split(cfg, new String[]{","}, false, 0)), cursor.getLong(etIndex), cursor.getInt(woIndex) == 1));
                } while (cursor.moveToNext());
                if (cursor != null) {
                    cursor.close();
                }
                return entryList;
            } else if (cursor == null) {
                return entryList;
            } else {
                cursor.close();
                return entryList;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
                return entryList;
            }
            return entryList;
        } catch (Throwable localThrowable) {
            if (cursor != null) {
                cursor.close();
            }
            throw localThrowable;
        }
    }

    // Replaces every row of the exp table with the given entries in one transaction.
    public final boolean replaceAll(List<CacheEntry> cacheEntryList) {
        try {
            // Locking on the class makes replaceAll calls from all instances run one at a time.
            synchronized (ExpDao.class) {
                this.db.beginTransaction();
                // Clearing first means any entry absent from the list is dropped.
                this.db.delete("exp", null, null);
                Iterator<CacheEntry> iterator = cacheEntryList.iterator();

                while(true) {
                    if (!iterator.hasNext()) {
                        this.db.setTransactionSuccessful();
                        break;
                    }

                    CacheEntry element = iterator.next();
                    SQLiteDatabase database = this.db;
                    ContentValues cv = new ContentValues();
                    cv.put("fid", element.key);
                    cv.put("lid", element.group);
                    cv.put("vid", element.tag);
                    cv.put("et", element.expiresAt);
                    cv.put("wo", element.compressed ? 1 : 0);
                    // A limit of -1 means no truncation, so every tag is joined, and an empty tags
                    // set stores "", which loadAll reads back as empty.
                    cv.put("cfg", CollectionsKt.joinToString(element.tags, ",", "", "", -1, "...", null));
                    database.insert("exp", null, cv);
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            super.endTransactionSafely();
        }

        return true;
    }

}
