/*
 * Stores and reads cache records for a key in SQLite through one lazily created shared instance,
 * whose database handle comes from ReportDbHelper. add maps an entry's record list to rows with
 * AdStrategyEventMapper. In one transaction it then deletes every row for the entry's key and
 * inserts the new rows, so a key's rows are replaced rather than appended. query runs the
 * Specification's table, where clause and arguments, and maps each row back through
 * AdStrategyEventMapper into a CacheEntry. Failures are caught and reported as -1 or 0, or as an
 * entry without freshly read records.
 */
package app.ads.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import app.channel.AppInfo;
import app.ads.mediation.cache.db.mediation.RepositoryLock;
import app.cache.entry.CacheEntry;
import app.cache.entry.Record;
import DeepLinkRouter.ad.mediation.cache.StringDecryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdRecordRepository implements Repository<CacheEntry, List<String>> {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static AdRecordRepository instance;
    /**
     * Opened when the instance is built, so getWritableDatabase can trigger ReportDbHelper's
     * onCreate or onUpgrade on first use.
     */
    public final SQLiteDatabase db = ReportDbHelper.getInstance(AppInfo.getContext()).getWritableDatabase();

    static {
        StringDecryptor.decrypt("");
    }

    public static @NonNull
    AdRecordRepository getInstance() {
        if (instance == null) {
            synchronized (RepositoryLock.class) {
                if (instance == null) {
                    instance = new AdRecordRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 for a null entry, a null or empty key, absent or empty records, absent or empty
     * mapped rows, or any database failure. Otherwise it returns the sum of the row IDs that
     * insertOrThrow gave back, so inserts with IDs 5 and 6 yield 11.
     */
    @Override
    public long add(@Nullable CacheEntry cacheEntry) {
        if (cacheEntry == null) {
            return -1;
        }
        String cacheEntryKey = cacheEntry.getKey();
        if (Strings.isNullOrEmpty(cacheEntryKey)) {
            return -1;
        }
        Optional<List<Record>> records = cacheEntry.getCookies();
        if (records.isPresent()) {
            List<Record> events = records.get();
            if (events.isEmpty()) {
                return -1;
            }
            Optional<List<ContentValues>> values = AdStrategyEventMapper.toValues(events, cacheEntryKey);
            if (values.isPresent()) {
                List<ContentValues> rowValues = values.get();
                if (rowValues.isEmpty()) {
                    return -1;
                }
                try {
                    // The delete and the inserts share one transaction, so a failure leaves the
                    // key's previous rows in place.
                    db.beginTransaction();
                    //delete
                    db.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{cacheEntryKey});
                    //add
                    long res = 0L;
                    for (ContentValues v : rowValues) {
                        try {
                            res += db.insertOrThrow(StringDecryptor.decrypt(""), null, v);
                        } catch(Throwable t){
                            db.endTransaction();
                            return -1;
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    return res;
                } catch (Throwable throwable) {
                    // The failure may come from beginTransaction itself, in which case no
                    // transaction is open to end.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    return -1;
                }
            }
        }
        return -1;
    }

    @Override
    public long remove(Specification specification) {
        return 0;
    }

    /**
     * The keys become the where-clause arguments in order, so their count has to match the
     * clause's placeholders. Any failure returns 0 instead of the deleted-row count.
     */
    @Override
    public long remove(List<String> keys) {
        try {
            return db.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), keys.toArray(new String[]{}));
        } catch (Throwable t) {
            return 0L;
        }
    }

    @Override
    public long update(Specification specification) {
        return 0;
    }

    @Override
    @NonNull
    public CacheEntry query(Specification specification) {
        // Built before the try, so a missing first item throws to the caller instead of being
        // caught below.
        CacheEntry cacheEntry = new CacheEntry(specification.getAdStrategyEvent().getItems().get(0));
        Cursor cursor = null;
        try {
            cursor = db.query(specification.getTableName(), null,
                    specification.whereClause(), specification.whereArgs(),
                    null, null, null);

            ArrayList<Record> events = null;
            // Rows the mapper rejects are skipped. If none map, events stays null and the entry's
            // records are set to null, not to an empty list.
            while (cursor.moveToNext()) {
                Optional<Record> optional = AdStrategyEventMapper.fromCursor(cursor);
                if (optional.isPresent()) {
                    Record record = optional.get();
                    if (events == null) {
                        events = Lists.newArrayList();
                    }
                    events.add(record);
                }
            }
            cacheEntry.setCookies(events);
            return cacheEntry;
        } catch (Throwable throwable) {
            // On failure setCookies has not run, so the entry carries no records read in this
            // call.
            return cacheEntry;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
