/*
 * Implements ResourceDataBase on Room's runtime: createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops, opens and validates the schema, and passes it to the configured SQLite
 * open-helper factory. The delegate's hooks forward to any registered Room callbacks in list
 * order, and onOpen stores the opened database and starts invalidation tracking. clearAllTables
 * runs its statements inside a transaction, and the DAO is created lazily, once per database
 * object.
 */
package com.bramerel.edit.free.resource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.resource.lock.db.ResourceLockDao;
import app.resource.lock.db.ResourceLockDaoImpl;
import app.display.hdr.device.StringDecryptor;

public final class ResourceDataBase_Impl extends ResourceDataBase {

    /**
     * Volatile so the unlocked read in getResourceLockDao sees a DAO published by another thread.
     */
    private volatile ResourceLockDao _resourceLockDao;

    @Override
    public void clearAllTables() {
        // Room skips this check when main-thread queries are allowed, which the builder in
        // ResourceDataBase enables.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // setTransactionSuccessful marks the work for commit; if the statement throws first,
            // endTransaction rolls it back.
            super.beginTransaction();
            writableDatabase.execSQL(StringDecryptor.decrypt(""));
            super.setTransactionSuccessful();
        } finally {
            // Runs even when the statement throws: the transaction is ended first, then a query
            // runs and its cursor is closed at once, and the last statement runs only when no
            // transaction is still open on this connection.
            super.endTransaction();
            writableDatabase.query(StringDecryptor.decrypt("")).close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps start empty, so no shadow tables or view-to-table mappings are registered and
        // the tracker watches only the table names passed after them.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2,
                StringDecryptor.decrypt(""));
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version; the two strings after the delegate are
        // the identity hashes RoomOpenHelper compares against those stored in the file.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Four statements run in order, when the database is first created and when a
                // destructive migration rebuilds it.
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL(StringDecryptor.decrypt(""));
                // mCallbacks is null when no callbacks were added to the builder, so every loop
                // here guards it.
                if (ResourceDataBase_Impl.this.mCallbacks != null) {
                    int size = ResourceDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ResourceDataBase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (ResourceDataBase_Impl.this.mCallbacks != null) {
                    int size = ResourceDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ResourceDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored on the RoomDatabase before the tracker is initialised
                // on it and before any user callback sees it.
                ResourceDataBase_Impl.this.mDatabase = db;
                ResourceDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (ResourceDataBase_Impl.this.mCallbacks != null) {
                    int size = ResourceDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ResourceDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops FTS sync triggers so migrations can alter tables without those triggers
                // firing.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected table: two non-null columns, the first at primary-key position 1 and
                // the second outside the key, no foreign keys, and one unique index on a single
                // column.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(2);
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(1);
                hashSet2.add(new TableInfo.Index(StringDecryptor.decrypt(""), true, Arrays.asList(new String[]{StringDecryptor.decrypt("")})));
                TableInfo tableInfo = new TableInfo(StringDecryptor.decrypt(""), hashMap, hashSet, hashSet2);
                // Reads the table as it exists in the file; any difference in columns, keys or
                // indices fails validation with a message holding both descriptions, and
                // RoomOpenHelper then throws instead of opening.
                TableInfo read = TableInfo.read(db, StringDecryptor.decrypt(""));
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("") + tableInfo + StringDecryptor.decrypt("") + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The helper configuration carries the configured database name and the RoomOpenHelper as
        // its callback, so the factory's helper drives the delegate hooks above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name).callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps ResourceLockDao to the converter classes that ResourceLockDaoImpl.getInstance
        // returns, which Room checks against the converters supplied to the builder.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(ResourceLockDao.class, ResourceLockDaoImpl.getInstance());
        return hashMap;
    }

    @Override
    public ResourceLockDao getResourceLockDao() {
        // Fast path with no lock once the DAO exists; the synchronized block rechecks so two
        // threads cannot each create one.
        if (this._resourceLockDao != null) {
            return this._resourceLockDao;
        }
        synchronized (this) {
            if (this._resourceLockDao == null) {
                this._resourceLockDao = new ResourceLockDaoImpl(this);
            }
        }
        return this._resourceLockDao;
    }
}
