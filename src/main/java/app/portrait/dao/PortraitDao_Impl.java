/*
 * Implements PortraitDao on a RoomDatabase. The constructor builds one insertion adapter and one
 * reusable delete statement. insertAll and deleteAll each run inside their own transaction, and
 * getAll maps a cursor over the table into new PortraitBean objects. Every statement or cursor
 * that is acquired is released in a finally block.
 */
package app.portrait.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.display.hdr.device.StringDecryptor;

public final class PortraitDao_Impl implements PortraitDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<PortraitBean> insertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public PortraitDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Binds the bean to positions 1 to 4 in the order id, pictureId, picturePath, hasFace. This
    // order must match the placeholders of the statement from createQuery.
    this.insertionAdapter = new EntityInsertionAdapter<PortraitBean>(__db) {
      @Override
      public String createQuery() {
        return StringDecryptor.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PortraitBean entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPictureId());
        if (entity.getPicturePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPicturePath());
        }
        // SQLite has no boolean type, so hasFace is stored as 1 or 0.
        final int _tmp = entity.isHasFace() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    // A shared statement is compiled once and reused across deleteAll calls through acquire and
    // release.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
      }
    };
  }

  @Override
  public void insertAll(final List<PortraitBean> it) {
    db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped, and endTransaction rolls back every row of the batch.
    db.beginTransaction();
    try {
      insertionAdapter.insert(it);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released in finally so the shared statement is returned even when the delete throws.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<PortraitBean> getAll() {
    final String _sql = StringDecryptor.decrypt("");
    // The query takes 0 bind arguments, and it is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 0);
    db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each column index is looked up once by name, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfHasFace = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<PortraitBean> _result = new ArrayList<PortraitBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortraitBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPictureId;
        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        final String _tmpPicturePath;
        if (_cursor.isNull(_cursorIndexOfPicturePath)) {
          _tmpPicturePath = null;
        } else {
          _tmpPicturePath = _cursor.getString(_cursorIndexOfPicturePath);
        }
        final boolean _tmpHasFace;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasFace);
        // Any nonzero value reads as true, matching the 1 or 0 written by bind.
        _tmpHasFace = _tmp != 0;
        _item = new PortraitBean(_tmpId,_tmpPictureId,_tmpPicturePath,_tmpHasFace);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to a long, a String or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
