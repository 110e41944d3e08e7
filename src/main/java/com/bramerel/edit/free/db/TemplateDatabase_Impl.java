/*
 * Implements TemplateDatabase for Room: it builds the SQLite open helper whose callback creates,
 * drops and checks the template-use table, sets up change tracking for that table, and lazily
 * creates the DAO. Room calls createOpenHelper and createInvalidationTracker while the database is
 * set up. The helper then drives the delegate's callbacks on first creation, on each open and when
 * the stored version differs from 1. Both the open callback and the DAO getter use this database
 * object as their shared state.
 */
package com.bramerel.edit.free.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cache.dao.PageDaoImpl;
import app.cache.dao.TemplateUseRecordDao;
import app.display.hdr.device.StringDecryptor;

public final class TemplateDatabase_Impl extends TemplateDatabase {
  /**
   * Cached DAO; volatile so the unlocked read in templateUseRecordDao sees a fully constructed
   * PageDaoImpl.
   */
  public volatile TemplateUseRecordDao _templateUseRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match the @Database version; the two strings after the
    // delegate are the schema identity hashes RoomOpenHelper compares against those stored in the
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecryptor.decode(""));
        _db.execSQL(StringDecryptor.decode(""));
        _db.execSQL(StringDecryptor.decode(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached through fallbackToDestructiveMigration; the table is dropped first, then each
        // registered callback is told, so it can react to the lost data.
        _db.execSQL(StringDecryptor.decode(""));
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before user callbacks
        // run, so callbacks that query or observe changes see a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears the FTS sync triggers Room keeps, before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected table is built from the entity: each Column gives name, type, not-null flag
        // and primary-key position, with 1 marking the sole primary-key column and 0 the rest;
        // there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsTemplateUseRecord = new HashMap<String, TableInfo.Column>(12);
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateUseRecord.put(StringDecryptor.decode(""), new TableInfo.Column(StringDecryptor.decode(""), StringDecryptor.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateUseRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateUseRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateUseRecord = new TableInfo(StringDecryptor.decode(""), _columnsTemplateUseRecord, _foreignKeysTemplateUseRecord, _indicesTemplateUseRecord);
        final TableInfo _existingTemplateUseRecord = TableInfo.read(_db, StringDecryptor.decode(""));
        // Any difference from what TableInfo.read finds in the file fails validation, and Room
        // then throws with a message holding the expected and found descriptions, so changing the
        // entity needs a version bump or migration.
        if (! _infoTemplateUseRecord.equals(_existingTemplateUseRecord)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decode("")
                  + _infoTemplateUseRecord + StringDecryptor.decode("") + _existingTemplateUseRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecryptor.decode(""), StringDecryptor.decode(""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are mapped, so only the one named table is watched for
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecryptor.decode(""));
  }

  @Override
  public void clearAllTables() {
    // Clearing blocks on disk work, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The statement runs in a transaction; if it throws, endTransaction in the finally block
      // rolls it back, because setTransactionSuccessful was not reached.
      _db.execSQL(StringDecryptor.decode(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query(StringDecryptor.decode("")).close();
      // The last statement runs only when no transaction is open on this connection, so calling
      // clearAllTables inside an outer transaction skips it.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecryptor.decode(""));
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Tells Room which converter classes the DAO needs, taking the list from PageDaoImpl.
    _typeConvertersMap.put(TemplateUseRecordDao.class, PageDaoImpl.getConverters());
    return _typeConvertersMap;
  }

  @Override
  public TemplateUseRecordDao templateUseRecordDao() {
    // Lazy double-checked creation locked on this database, so racing threads share one
    // PageDaoImpl bound to it.
    if (_templateUseRecordDao != null) {
      return _templateUseRecordDao;
    } else {
      synchronized(this) {
        if(_templateUseRecordDao == null) {
          _templateUseRecordDao = new PageDaoImpl(this);
        }
        return _templateUseRecordDao;
      }
    }
  }
}
