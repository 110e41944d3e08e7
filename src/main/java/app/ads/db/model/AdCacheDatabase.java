/*
 * Stores and loads cache entries keyed by string in a SQLite table, reached through one lazily
 * created shared instance. Reading runs a specification's table, where clause and arguments
 * through a cursor, rebuilds each row, and keeps it only when the strategy repository returns
 * header lists for the specification's event, then attaches cookies from the record repository.
 * Writing runs in one transaction: each qualifying entry is first passed to both repositories,
 * then its old rows are deleted by key and the rows it expands into are inserted. Removal by key
 * list clears both repositories before deleting the matching rows here.
 */
package app.ads.db.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import app.ads.bundle.DebugConfig;
import app.analytics.dispatch.params.EventParams;
import app.cache.entry.CacheEntry;
import app.cache.entry.AppContext;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;
import app.cache.strategy.AdStrategyRepository;
import app.cache.strategy.StrategyEventSpecification;
import app.ads.db.dao.AdRecordRepository;
import app.ads.db.dao.AdStrategyEventSpec;
import ad.mediation.cache.EventData;
import app.util.core.CollectionUtils;

@SuppressLint("LongLogTag")
public class AdCacheDatabase implements Repository<Map<String, CacheEntry>, List<String>> {

    /**
     * Assigned once, under the class lock in getInstance; volatile so other threads see a fully
     * built object.
     */
    public volatile static AdCacheDatabase			instance;
    /**
     * Stays null when opening the writable database throws in the constructor.
     */
    public SQLiteDatabase db = null;

    static {
        StringDecryptor.decrypt("");
    }

    public AdCacheDatabase() {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(AppInfo.getContext());
            db = helper.getWritableDatabase();
            new DBLogRecord();
        } catch (Exception e) { }
    }

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock keeps two racing threads from each building one.
     */
    public static AdCacheDatabase getInstance() {
        if (instance == null) {
            synchronized (AdCacheDatabase.class) {
                if (instance == null) {
                    instance = new AdCacheDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null: a row that fails to rebuild, or whose event has no header lists, is
     * skipped, and a later row with the same key replaces an earlier one in the map.
     */
    @Override
    @NonNull
    public Map<String, CacheEntry> query( Specification specification) {
        // Created before the cursor so the failure branch below can log through it.
        DBLogRecord dbRecord = new DBLogRecord();
        Cursor cursor = null;
        Map<String, CacheEntry> map = new HashMap<>();

        try {
            cursor = db.query(specification.getTableName(), null,
                    specification.whereClause(), specification.whereArgs(), null, null, null);
            while (cursor.moveToNext()) {
                CacheEntry adRecord = AdRecord.fromCursor(cursor);
                if (adRecord == null) {
                    continue;
                }
                String key = adRecord.getKey();

                // The lookup uses the specification's event rather than anything from the row, so
                // every row in one call is looked up with the same event.
                List<List<AppContext>> lists = AdStrategyRepository.getInstance().query(new StrategyEventSpecification(specification.getAdStrategyEvent())).getHeaderLists();
                if (CollectionUtils.isEmpty(lists)) {
                    // Only with debug reporting on, the dropped key is dispatched together with
                    // whether the entry had no cookies.
                    if (DebugConfig.isEnabled()) {
                        EventParams eventParams = new EventParams();
                        eventParams.withCategory(StringDecryptor.decrypt(""));
                        eventParams.withLabel(StringDecryptor.decrypt(""));
                        eventParams.withAction(adRecord.getKey());
                        eventParams.withExtra(Boolean.toString(CollectionUtils.isEmpty(adRecord.getCookies().orNull())));
                        eventParams.build().dispatch();
                    }
                    continue;
                }
                adRecord.addHeaderLists(lists);
                // Cookies come from the record repository for the same event and replace whatever
                // the row itself held.
                adRecord.setCookies(AdRecordRepository.getInstance().query(new AdStrategyEventSpec(specification.getAdStrategyEvent())).getCookies().orNull());

                map.put(key, adRecord);
            }
        } catch (SQLiteFullException e) {

        } catch (Exception e) {
           e.printStackTrace();
            // A full database ends the read quietly, while any other failure is logged with just
            // the exception class name unless the event is already flagged; either way the rows
            // collected so far are returned.
            EventData event = specification.getAdStrategyEvent();

            if (!event.isFlagged()) {
                String exception = e.getClass().getName();
                dbRecord.exceptionDBRecord(event, exception);
            }
        } finally {
            // Closing in finally releases the cursor on every path, including thrown exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Called by add for each accepted entry, before this table is touched: first the strategy
     * repository, then the record repository.
     */
    public final void record(CacheEntry dbEntry) {
        AdStrategyRepository.getInstance().add(dbEntry);
        AdRecordRepository.getInstance().add(dbEntry);
    }

    /**
     * Returns -1 for null or empty input or when any insert throws; otherwise the sum of the row
     * ids that insertOrThrow returns.
     */
    @Override
    public long add( Map<String, CacheEntry> entries) {
        if (entries == null || entries.size() == 0) {
            return -1;
        }
        long num = 0;
        try {
            db.beginTransaction();
            for (Map.Entry<String, CacheEntry> entry : entries.entrySet()) {
                String key = entry.getKey();
                CacheEntry value = entry.getValue();

                // Entries with no content or no header lists are skipped entirely, so they reach
                // neither repository and leave rows already stored under their key alone.
                if (value == null || value.getContentLength() <= 0 || value.getHeaderLists() == null || value.getHeaderLists().isEmpty()) {
                    continue;
                }

                record(value);
                // Deleting before inserting makes a re-added key replace its rows rather than add
                // to them; the delete still happens when toValues yields nothing.
                db.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{key});

                List<ContentValues> contentValues = AdRecord.toValues(value);
                if (contentValues == null || contentValues.size() == 0) {
                    continue;
                }

                for (ContentValues itemValue : contentValues) {
                    try {
                        num += db.insertOrThrow(StringDecryptor.decrypt(""), null, itemValue);
                    } catch (Exception e) {
                        // Ending without marking success makes SQLite roll back every delete and
                        // insert made in this call.
                        db.endTransaction();
                        return -1;
                    }
                }
            }
            // Marking success before ending commits all entries together.
            db.setTransactionSuccessful();
            db.endTransaction();
            return num;
        } catch (Exception e){
            // Ending the open transaction unmarked rolls its work back.
            if (db.inTransaction()) db.endTransaction();
        }
        // other failures report the rows inserted so far
        return num;
    }

    @Override
    public long update(Specification specification) {
        return 0;
    }

    @Override
    public long remove(Specification specification) {
        return 0;
    }

    /**
     * Returns the count of deleted rows, or 0 when anything throws, including a null list.
     */
    @Override
    public long remove(List<String> list) {
        try {
            AdStrategyRepository.getInstance().remove(list);
            AdRecordRepository.getInstance().remove(list);
            return db.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), list.toArray(new String[0]));
        } catch (Exception e) { }
        return 0;
    }
}
