/*
 * Runs Category reads and writes against a RoomDatabase. The constructor prepares an insertion
 * adapter and an update adapter, and insert and update each run one adapter inside its own
 * transaction. findByParentId binds the parent id into a pooled query and builds one Category per
 * cursor row through the full constructor. It then closes the cursor and releases the query in a
 * finally block. Both adapters bind the eight columns in the order of the constructor's
 * parameters, and the update adapter appends the id once more.
 */
package app.category.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import app.category.hdr.data.local.hdr.PortraitDao;
import app.display.hdr.device.StringDecryptor;

public final class CategoryDaoImpl implements PortraitDao {
    /**
     * Shared by every method here for transactions and queries; set once in the constructor.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;
    public final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

    public CategoryDaoImpl(RoomDatabase database) {
        __db = database;
        // SQLite placeholders are 1-based, and positions 1 to 8 follow the entity's field order.
        // Nullable strings go through bindNull, because Android's bindString throws on null.
        __insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(database) {
            @Override
            @NonNull
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final Category value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getChildId());
                statement.bindLong(3, value.getParentId());
                if (value.getChildName() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, value.getChildName());
                }
                if (value.getIcon() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, value.getIcon());
                }
                if (value.getBanner() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value.getBanner());
                }
                if (value.getTopicAuthor() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, value.getTopicAuthor());
                }
                statement.bindLong(8, value.getTime());
            }
        };
        // Used by update. Its bind fills the same eight positions as the insert and then a ninth,
        // so its query text and this binding must agree in count and order.
        __deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(database) {
            @Override
            @NonNull
            public String createQuery() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final Category value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getChildId());
                statement.bindLong(3, value.getParentId());
                if (value.getChildName() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, value.getChildName());
                }
                if (value.getIcon() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, value.getIcon());
                }
                if (value.getBanner() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value.getBanner());
                }
                if (value.getTopicAuthor() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, value.getTopicAuthor());
                }
                statement.bindLong(8, value.getTime());
                // The ninth placeholder takes the id a second time, after the eight column values.
                statement.bindLong(9, value.getId());
            }
        };
        // Built but never kept or used afterwards.
        new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                StringDecryptor.decrypt("");
                return StringDecryptor.decrypt("");
            }
        };
    }

    /**
     * Returns an empty list because every column maps straight to a long or a String, so no type
     * converter is involved.
     */
    @NonNull
    public static List<Class<?>> getConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final Category cate) {
        // Throws if this thread is inside a suspending transaction. The check must come before
        // beginTransaction opens a blocking one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCategory.insert(cate);
            // Reached only when the insert returns normally, so an exception skips it, and
            // endTransaction then rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, committing or rolling back, so the transaction is
            // never left open.
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Category cate) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the update statement once. Its count of affected
            // rows is dropped here, so a row with no matching id passes silently.
            __deletionAdapterOfCategory.handle(cate);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Category> findByParentId(final long parentId) {
        StringDecryptor.decrypt("");
        // Takes a query from Room's shared pool with room for one argument. It must be returned
        // through release once the cursor is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 1);
        int _argIndex = 1;
        // Index 1 is the first and only placeholder; SQLite argument indexes start at 1.
        _statement.bindLong(_argIndex, parentId);
        __db.assertNotSuspendingTransaction();
        // Passes false, so the cursor is not copied, and null, so no cancellation signal is used.
        // The cursor reads the live result and has to be closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once, before the loop. A missing column throws
            // IllegalArgumentException rather than reading from a wrong position.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final int _cursorIndexOfChildName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final int _cursorIndexOfTopicAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
            // Sized to the row count so the list never grows. With zero rows the loop is skipped
            // and an empty list is returned, not null.
            final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Category _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChildId;
                _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
                final long _tmpParentId;
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                final String _tmpChildName;
                // isNull is checked first so a SQL NULL becomes a Java null string rather than
                // depending on what getString yields for it.
                if (_cursor.isNull(_cursorIndexOfChildName)) {
                    _tmpChildName = null;
                } else {
                    _tmpChildName = _cursor.getString(_cursorIndexOfChildName);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpBanner;
                if (_cursor.isNull(_cursorIndexOfBanner)) {
                    _tmpBanner = null;
                } else {
                    _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
                }
                final String _tmpTopicAuthor;
                if (_cursor.isNull(_cursorIndexOfTopicAuthor)) {
                    _tmpTopicAuthor = null;
                } else {
                    _tmpTopicAuthor = _cursor.getString(_cursorIndexOfTopicAuthor);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                // Uses the full constructor, so each field holds exactly what the row stored, with
                // no mask defaults applied.
                _item = new Category(_tmpId,_tmpChildId,_tmpParentId,_tmpChildName,_tmpIcon,_tmpBanner,_tmpTopicAuthor,_tmpTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement lets the pooled query be reused
            // without a live cursor still bound to it. Both steps run even when a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
