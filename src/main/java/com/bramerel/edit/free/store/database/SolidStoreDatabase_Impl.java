/*
 * Builds the SQLite open helper for a Room database, checks two tables on disk against expected
 * definitions, and hands out DAO instances created on first use. createOpenHelper wires a
 * RoomOpenHelper delegate for schema version 1. That delegate creates, drops and validates the
 * tables, and passes lifecycle events on to registered callbacks. onOpen stores the opened
 * database and starts the invalidation tracker that createInvalidationTracker built.
 * clearAllTables empties both tables in one transaction. The two DAO accessors build their
 * instances under this object's monitor.
 */
package com.bramerel.edit.free.store.database;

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

import app.category.data.SolidMaterialDao;
import app.category.data.SolidMaterialDaoImpl;
import app.category.data.CategoryDaoImpl;
import app.category.hdr.data.local.hdr.PortraitDao;
import app.display.hdr.device.StringDecryptor;

public final class SolidStoreDatabase_Impl extends SolidStoreDatabase {
  /**
   * Null until portraitDao() first runs; volatile so the unlocked first read in the accessor sees
   * a fully constructed instance.
   */
  public volatile PortraitDao portraitDao;

  /**
   * Cached the same way as portraitDao, by solidMaterialDao().
   */
  public volatile SolidMaterialDao solidMaterialDao;

  /**
   * Room calls this during initialization; the returned helper opens the file named in the
   * configuration and sends create, migrate and open events through the callback built here.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 1 and the two trailing strings, which RoomOpenHelper takes as identity
    // hashes, are compared with what the database stores to choose between creating, migrating and
    // validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only for a new database file; the five statements must yield exactly the schema
      // onValidateSchema expects, or the next open fails validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
      }

      // Used for destructive migration: runs two drop statements, then tells every registered
      // callback in list order through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecryptor.decrypt(""));
        _db.execSQL(StringDecryptor.decrypt(""));
        // The null check covers a database built without any callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables, so callbacks see the new tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialized on this connection; callbacks
        // run last, against a database that is ready for use.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers so migrations can alter tables; Room restores them afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty, so nothing runs after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds each expected table from column definitions and compares it with TableInfo.read on
      // the live database; a match on both tables is needed for success.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column the boolean is NOT NULL and the int is the primary-key position, 0
        // meaning not in the key: (true, 1) is the non-null key column, (false, 0) a nullable
        // plain column.
        final HashMap<String, TableInfo.Column> _columnsStyle = new HashMap<String, TableInfo.Column>(8);
        _columnsStyle.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStyle.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table expects no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStyle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStyle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStyle = new TableInfo(StringDecryptor.decrypt(""), _columnsStyle, _foreignKeysStyle, _indicesStyle);
        final TableInfo _existingStyle = TableInfo.read(_db, StringDecryptor.decrypt(""));
        // On a mismatch the returned message joins the expected and the found description, and the
        // second table is never checked.
        if (! _infoStyle.equals(_existingStyle)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("") + _infoStyle + StringDecryptor.decrypt("") + _existingStyle);
        }
        // Fifteen expected columns; again only the first one put has key position 1.
        final HashMap<String, TableInfo.Column> _columnsFestivalMaterial = new HashMap<String, TableInfo.Column>(15);
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalMaterial.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFestivalMaterial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFestivalMaterial = new HashSet<TableInfo.Index>(1);
        // One unique index, flagged by true, over a single column; its name and column must match
        // the database exactly.
        _indicesFestivalMaterial.add(new TableInfo.Index(StringDecryptor.decrypt(""), true, Arrays.asList(StringDecryptor.decrypt(""))));
        final TableInfo _infoFestivalMaterial = new TableInfo(StringDecryptor.decrypt(""), _columnsFestivalMaterial, _foreignKeysFestivalMaterial, _indicesFestivalMaterial);
        final TableInfo _existingFestivalMaterial = TableInfo.read(_db, StringDecryptor.decrypt(""));
        if (! _infoFestivalMaterial.equals(_existingFestivalMaterial)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("")
                  + _infoFestivalMaterial + StringDecryptor.decrypt("") + _existingFestivalMaterial);
        }
        // Reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    // The factory taken from the configuration chooses the SQLite implementation; this helper only
    // supplies the name and the RoomOpenHelper callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views need mapping onto base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The two trailing arguments name the tables whose changes are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The database's own transaction methods are used so the invalidation tracker stays in step
      // with the deletes.
      super.beginTransaction();
      _db.execSQL(StringDecryptor.decrypt(""));
      _db.execSQL(StringDecryptor.decrypt(""));
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back if setTransactionSuccessful was not reached, so a failed delete
      // leaves both tables untouched.
      super.endTransaction();
      // Sits in finally, so this query runs and its cursor is closed whether or not the deletes
      // succeeded.
      _db.query(StringDecryptor.decrypt("")).close();
      // The last statement is skipped while an outer transaction is still open on this connection,
      // for example when clearAllTables was called inside one.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecryptor.decrypt(""));
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PortraitDao's converters come from CategoryDaoImpl, the class portraitDao() actually builds.
    _typeConvertersMap.put(PortraitDao.class, CategoryDaoImpl.getConverters());
    _typeConvertersMap.put(SolidMaterialDao.class, SolidMaterialDaoImpl.getConverters());
    return _typeConvertersMap;
  }

  @Override
  public PortraitDao portraitDao() {
    if (portraitDao != null) {
      return portraitDao;
    } else {
      synchronized(this) {
        if(portraitDao == null) {
          // PortraitDao is served by a CategoryDaoImpl bound to this database.
          portraitDao = new CategoryDaoImpl(this);
        }
        return portraitDao;
      }
    }
  }

  @Override
  public SolidMaterialDao solidMaterialDao() {
    if (solidMaterialDao != null) {
      return solidMaterialDao;
    } else {
      synchronized(this) {
        if(solidMaterialDao == null) {
          solidMaterialDao = new SolidMaterialDaoImpl(this);
        }
        return solidMaterialDao;
      }
    }
  }
}
