/*
 * Room DAO implementation that backs SolidMaterialDao with a RoomDatabase. The constructor
 * prepares an EntityInsertionAdapter whose bind writes a SolidMaterial into statement slots 1 to
 * 15, and insert runs that adapter inside a transaction. getByResId builds a one-argument query
 * and reads the first matching row by column name into a new SolidMaterial. It frees the cursor
 * and the pooled statement whether the read succeeds or throws. Both operations call
 * assertNotSuspendingTransaction before touching the database.
 */
package app.category.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.display.hdr.device.StringDecryptor;

public final class SolidMaterialDaoImpl implements SolidMaterialDao {
    /**
     * Database that both insert and getByResId read from and write to.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every insert call; the text from its createQuery
     * becomes the statement that bind fills.
     */
    public final EntityInsertionAdapter<SolidMaterial> insertionAdapter;

    public SolidMaterialDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SolidMaterial>(database) {
            @Override
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SolidMaterial value) {
                stmt.bindLong(1, value.getId());
                if (value.getResId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getResId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                // Numeric fields are bound directly, with no null check.
                stmt.bindLong(4, value.getType());
                if (value.getTag() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTag());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                if (value.getPreview() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreview());
                }
                if (value.getBanner() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBanner());
                }
                if (value.getOrigin() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOrigin());
                }
                stmt.bindLong(10, value.getStickerType());
                if (value.getLocal() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLocal());
                }
                stmt.bindLong(12, value.getTopicId());
                if (value.getTopicName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTopicName());
                }
                stmt.bindLong(14, value.getTime());
                // The boolean is stored as an integer, with true binding 1 and false binding 0;
                // getByResId reads it back with a nonzero test.
                stmt.bindLong(15, value.isEnabled() ? 1L : 0L);
            }
        };
        // The statement is created but not kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }

    /**
     * Reports that this DAO needs no type converters, by returning an empty list.
     */
    public static List<Class<?>> getConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(SolidMaterial entity) {
        // Has Room check that this blocking call is not made inside a suspending transaction
        // before it opens its own.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the transaction back, so a failed insert leaves no partial
            // write.
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public SolidMaterial getByResId(String resId) {
        StringDecryptor.decrypt("");
        String sql = StringDecryptor.decrypt("");
        // Acquires a pooled query with one argument slot; it must be released after use, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null resId is bound as SQL NULL rather than passed to bindString.
        if (resId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, resId);
        }
        this.database.assertNotSuspendingTransaction();
        // Runs the query with maySort set to false and no cancellation signal.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each column index is looked up by name once. getColumnIndexOrThrow throws an
            // IllegalArgumentException if a column is missing from the result, before any row is
            // read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            // Stays null when the cursor is empty, so an unknown resId yields null. Only the first
            // row is used, even if several rows match.
            SolidMaterial _result = null;
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                // A string column is read as null when its stored value is SQL NULL, and with
                // getString otherwise.
                String _tmpResId = _cursor.isNull(_cursorIndexOfResId) ? null : _cursor.getString(_cursorIndexOfResId);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                long _tmpType = _cursor.getLong(_cursorIndexOfType);
                String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                String _tmpFileUrl = _cursor.isNull(_cursorIndexOfFileUrl) ? null : _cursor.getString(_cursorIndexOfFileUrl);
                String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                String _tmpMd5 = _cursor.isNull(_cursorIndexOfMd5) ? null : _cursor.getString(_cursorIndexOfMd5);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                String _tmpExtra = _cursor.isNull(_cursorIndexOfExtra) ? null : _cursor.getString(_cursorIndexOfExtra);
                long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                // The stored integer becomes a boolean by a nonzero test: 0 gives false, and 1 or
                // any other value gives true.
                boolean _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip) != 0;
                _result = new SolidMaterial(_tmpId, _tmpResId, _tmpName, _tmpType, _tmpImageUrl, _tmpFilePath, _tmpFileUrl, _tmpDescription, _tmpOrigin, _tmpSize, _tmpMd5, _tmpCreateTime, _tmpExtra, _tmpUpdateTime, _tmpIsVip);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
