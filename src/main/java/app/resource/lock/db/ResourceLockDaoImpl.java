/*
 * Implements the lock DAO by hand on a Room database. Insert passes the entity through an
 * insertion adapter inside a transaction. Lookup runs a one-argument query and maps the first
 * cursor row to a ResourceLockInfo. Delete runs a compiled statement inside a transaction. Every
 * method first asserts that it is not inside a suspending transaction. Each method ends its
 * transaction, or closes its cursor and query, in a finally block, so a thrown error still leaves
 * the database balanced.
 */
package app.resource.lock.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.display.hdr.device.StringDecryptor;

public final class ResourceLockDaoImpl implements ResourceLockDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ResourceLockInfo> __insertionAdapterOfResourceLockInfo;

    public ResourceLockDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter binds the entity into the insert statement: slot 1 gets the id, and slot 2
        // gets the resource id, or SQL NULL when that is null.
        this.__insertionAdapterOfResourceLockInfo = new EntityInsertionAdapter<ResourceLockInfo>(__db) {
            @Override
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ResourceLockInfo resourceLockInfo) {
                // The id is bound as it is, so a new record built with id 0 passes 0 here.
                supportSQLiteStatement.bindLong(1, resourceLockInfo.getId());
                if (resourceLockInfo.getResourceId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, resourceLockInfo.getResourceId());
                }
            }
        };
    }

    public static List<Class<?>> getInstance() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final ResourceLockInfo info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            __insertionAdapterOfResourceLockInfo.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ResourceLockInfo getByResourceId(final String resourceId) {
        final String _sql = StringDecryptor.decrypt("");
        // The query object comes from Room's pool with one argument slot. It must be released in
        // the finally block below so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (resourceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, resourceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final ResourceLockInfo _result;
            // Only the first row is read, and the unique index on resource_id lets at most one row
            // match. An empty result gives null, which callers take to mean there is no record.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpResourceId;
                if (_cursor.isNull(_cursorIndexOfResourceId)) {
                    _tmpResourceId = null;
                } else {
                    _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                }
                _result = new ResourceLockInfo(_tmpId,_tmpResourceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByResourceId(final String resourceId) {
        __db.assertNotSuspendingTransaction();
        // A fresh statement is compiled on each call and bound with the one id. A null id binds
        // SQL NULL, which matches no row under the = comparison.
        final SupportSQLiteStatement _stmt = __db.compileStatement("delete from resource_lock_info where resource_id = ?");
        if (resourceId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, resourceId);
        }
        __db.beginTransaction();
        try {
            // The count of affected rows is dropped, so deleting an id that has no row is not an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
