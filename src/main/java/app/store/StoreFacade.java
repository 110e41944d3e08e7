/*
 * Gives static entry points into one SQLite database named "cdb", built from a fixed list of table
 * definitions. Each method checks that init has created the helper and that the helper returns a
 * database; if not, it returns its fallback (empty collection, null, zero, false or nothing).
 * Otherwise it wraps the database in a short-lived store object and either calls that object or
 * runs a delete or update itself. Several direct writes lock on a store's class object, so they
 * wait on any other code holding that same class lock. init must run before any other call takes
 * effect, and most direct writes discard their exceptions.
 */
package app.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StoreFacade {

    /**
     * Stays null until init runs, which is what every method's first check tests, so calls made
     * earlier fall back instead of throwing.
     */
    public static DatabaseHelper helper;
    public static final StoreFacade INSTANCE = new StoreFacade();
    /**
     * Filled by init and handed to the helper as the same list object; entries are only appended
     * here, never cleared.
     */
    public static final ArrayList<DbTable> tables = new ArrayList<>();

    /**
     * Table order in the list is the order of these add calls, and the helper is built only after
     * all five are added.
     */
    public static void init() {
        tables.add(new TableSchema2());
        tables.add(new AdError2());
        tables.add(new CacheDbSchema());
        tables.add(new TableSchema());
        tables.add(new ActivityHolder());
        helper = new DatabaseHelper(tables, "cdb");
    }

    /**
     * Falls back to a fresh empty list rather than null, so callers can iterate the result without
     * a null check.
     */
    public static List<ModuleRecord> loadModules() {
        if (helper == null) return new ArrayList<>();
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return new ArrayList<>();

        final ListUtils store = new ListUtils(db);
        return store.loadAll();
    }

    public static void saveModules(List<ModuleRecord> modules) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;

        final ListUtils store = new ListUtils(db);
        store.saveModules(modules);
    }

    /**
     * Deletes rows of table "aa" whose p column equals name; the lock on EntryDao.class makes this
     * wait for other code locking that class.
     */
    public static void removePage(String name) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;

        final EntryDao store = new EntryDao(db);
        synchronized (EntryDao.class) {
            store.db.delete("aa", "p=?", new String[]{name});
        }
    }

    /**
     * Order matters here: the module names linked to the keys are read before the keys are
     * deleted, since the same query after the delete would have nothing to match, and those names
     * then go to ListUtils.updateStates.
     */
    public static void removeNames(Set<String> keys) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;

        final DatabaseStore store = new DatabaseStore(db);
        Set<String> names = store.queryModuleNames(keys);
        store.deleteKeys(keys);
        final ListUtils api = new ListUtils(db);
        api.updateStates(names);
    }

    /**
     * The events are passed to DatabaseStore.deleteRecords, not to a store or insert call.
     */
    public static void saveEvents(List<CacheRecord> events) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;

        final DatabaseStore store = new DatabaseStore(db);
        store.deleteRecords(events);
    }

    public static void saveObservers(List<CacheRecord> items) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;
        final DatabaseStore store = new DatabaseStore(db);
        store.storeRecords(items);
    }

    /**
     * All deletes share one transaction, and setTransactionSuccessful is reached only after every
     * delete returns; if, say, the second of three throws, the exception is dropped and the
     * transaction is ended without being marked successful.
     */
    public static void deleteFiles(Collection<FileRecord> items) {
        if (helper == null) return;
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return;
        final PageStore store = new PageStore(db);
        synchronized (PageStore.class) {
            try {
                store.db.beginTransaction();
                for (FileRecord item : items) {
                    // One delete per record, matched on its file name in table "f"; a name with no
                    // matching row deletes nothing.
                    store.db.delete("f", "f_n=?", new String[]{item.fileName});
                }
                store.db.setTransactionSuccessful();
            } catch (Exception e) {
                // ignored
            } finally {
                store.endTransactionSafely();
            }
        }
    }

    /**
     * Sets column st to 64 on every row of "f" whose f_n equals one of the records' file names,
     * using a single UPDATE; any exception, including one from the lock section, is caught and
     * ignored.
     */
    public static void updateFileStatus(ArrayList<FileRecord> items) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;
        final PageStore store = new PageStore(db);
        try {
            synchronized (PageStore.class) {
                ContentValues values = new ContentValues();
                values.put("st", 64);
                // one placeholder per record: "f_n in (?,?,...)"
                StringBuilder where = new StringBuilder("f_n in (");
                // Builds one placeholder per record, so with three records the clause is "f_n in
                // (?,?,?)" and an empty list gives "f_n in ()".
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    if (i > 0) {
                        where.append(",");
                    }
                    where.append("?");
                }
                where.append(")");
                List<String> names = new ArrayList<>();
                for (FileRecord item : items) {
                    names.add(item.fileName);
                }
                // Filled from names in record order, so each placeholder lines up with the file
                // name at the same position.
                String[] args = new String[names.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = names.get(i);
                }
                store.db.update("f", values, where.toString(), args);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public static List<String> loadNames() {
        if (helper == null) return new ArrayList<>();

        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return new ArrayList<>();

        final PageStore store = new PageStore(db);
        return store.loadNames();
    }

    public static void updateStates(Map<String, Integer> names) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;

        final PageStore store = new PageStore(db);
        store.updateStates(names);
    }

    /**
     * Returns null both when the database is unavailable and whenever getCached yields null, so a
     * null result does not tell these cases apart.
     */
    public static String loadValue(String key) {
        if (helper == null) return null;
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return null;

        final DatabaseStore store = new DatabaseStore(db);
        return store.getCached(key);
    }

    /**
     * A result of 0 may mean either an empty store or an unavailable database.
     */
    public static int countKeys() {
        if (helper == null) return 0;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return 0;

        final DatabaseStore store = new DatabaseStore(db);
        return store.count();
    }

    /**
     * Reads the name from ListUtils and, only when it is non-null, deletes that m_n from table "a"
     * and then from "m_t"; the two deletes are not in one transaction, so if the second throws the
     * first stays applied.
     */
    public static void removeModuleRecord() {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;
        final ListUtils api = new ListUtils(db);

        String name = api.getName();
        if (name != null) {
            new DatabaseStore(db).db.delete("a", "m_n=?", new String[]{name});
            api.db.delete("m_t", "m_n=?", new String[]{name});
        }
    }

    /**
     * Deletes rows of "a" whose m_n equals ModuleRecord.currentName(), under the DatabaseStore
     * class lock; errors are ignored.
     */
    public static void clearModule() {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;
        final DatabaseStore store = new DatabaseStore(db);

        synchronized (DatabaseStore.class) {
            try {
                store.db.delete("a", "m_n=?", new String[]{ModuleRecord.currentName()});
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * The fallback is Kotlin's read-only empty set, so callers must not add to the result.
     */
    public static Set<CacheEntry> loadCacheEntries() {
        if (helper == null) return kotlin.collections.SetsKt.emptySet();
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return kotlin.collections.SetsKt.emptySet();

        final ExpDao api = new ExpDao(db);
        return api.loadAll();
    }

    /**
     * name and l go unchanged to DatabaseStore.loadMap; the fallback is a new mutable empty map.
     */
    public static Map<String, String> loadValues(String name, long l) {
        if (helper == null) return new HashMap<>();

        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return new HashMap<>();

        final DatabaseStore store = new DatabaseStore(db);
        return store.loadMap(name, l);
    }

    /**
     * An empty list returns false before the helper is touched, the same value as an unavailable
     * database, so false alone does not show which happened.
     */
    public static boolean insertEntries(List<CacheEntry> items) {
        if (items.isEmpty()) return false;
        if (helper == null) return false;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return false;

        final ExpDao api = new ExpDao(db);
        return api.replaceAll(items);
    }

    /**
     * b is forwarded unchanged to ExpDao.setWo, with the same empty-list and availability checks
     * as insertEntries.
     */
    public static boolean saveEntries(List<CacheEntry> items, boolean b) {
        if (items.isEmpty()) return false;
        if (helper == null) return false;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return false;

        final ExpDao api = new ExpDao(db);
        return api.setWo(items, b);
    }

    /**
     * Passing null as the where clause updates every row, so l_s_t becomes 0 across the whole
     * "m_t" table.
     */
    public static void resetLastSent() {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;
        final ListUtils api = new ListUtils(db);
        try {
            ContentValues values = new ContentValues();
            values.put("l_s_t", 0);
            api.db.update("m_t", values, null, null);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Zeroes v_c on every row of "f" and then of "a"; each update has its own lock and its own
     * catch, so a failure on "f" does not stop the reset of "a".
     */
    public static void resetCounts() {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;
        final PageStore store = new PageStore(db);
        try {
            synchronized (PageStore.class) {
                ContentValues values = new ContentValues();
                values.put("v_c", 0);
                store.db.update("f", values, null, null);
            }
        } catch (Exception e) {
            // ignored
        }
        // Reuses the same database handle, under the DatabaseStore class lock instead of the
        // PageStore one.
        final DatabaseStore api = new DatabaseStore(db);
        try {
            synchronized (DatabaseStore.class) {
                ContentValues values = new ContentValues();
                values.put("v_c", 0);
                api.db.update("a", values, null, null);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public static void saveItems(List<FileRecord> items) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;
        final PageStore store = new PageStore(db);
        store.updateItems(items);
    }

    /**
     * The map goes to DatabaseStore.incrementCounts.
     */
    public static void saveStates(Map<String, Integer> states) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;

        final DatabaseStore api = new DatabaseStore(db);
        api.incrementCounts(states);
    }

    public static void saveRecords(List<ModuleRecord> records) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;

        final ListUtils api = new ListUtils(db);
        api.insert(records);
    }

    public static void saveFile(FileRecord page) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;

        final PageStore store = new PageStore(db);
        store.saveFile(page);
    }

    public static ModuleRecord loadModule() {
        if (helper == null) return null;
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return null;
        final ListUtils api = new ListUtils(db);
        return api.loadOne();
    }

    /**
     * This and the next two loaders fall back to null, unlike loadModules and loadApps, which
     * return empty lists, so their callers must check for null.
     */
    public static List<FileRecord> loadPendingFiles() {
        if (helper == null) return null;
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return null;
        final PageStore store = new PageStore(db);
        return store.loadPending();
    }

    public static List<FileRecord> loadFiles() {
        if (helper == null) return null;
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return null;
        final PageStore store = new PageStore(db);
        return store.loadAll();
    }

    public static List<FileRecord> loadFileRecords() {
        if (helper == null) return null;
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return null;
        final PageStore store = new PageStore(db);
        return store.loadRecords();
    }

    public static List<AppRecord> loadApps() {
        if (helper == null) return new ArrayList<>();
        SQLiteDatabase db = helper.readDatabase();
        if (db == null) return new ArrayList<>();
        final EntryDao store = new EntryDao(db);
        return store.getAll();
    }

    /**
     * The whole list is handed to EntryDao.replaceAll.
     */
    public static void saveApps(List<AppRecord> items) {
        if (helper == null) return;
        SQLiteDatabase db = helper.writeDatabase();
        if (db == null) return;
        final EntryDao store = new EntryDao(db);
        store.replaceAll(items);
    }

}
