/*
 * Data access for TemplateUseRecord rows, built on Room: an insertion adapter writes a record's
 * twelve fields, three shared statements run deletes, and queryRecent reads rows back into
 * records. Each write method first asserts it is not inside a suspending transaction, then runs
 * between beginTransaction and endTransaction, so an exception that skips setTransactionSuccessful
 * rolls the change back. Shared statements are acquired before use and released in a finally
 * block, so one compiled statement can serve later calls. The SQL text and column names come from
 * StringDecoder when each statement or query is created.
 */
package app.cache.dao;

import android.database.Cursor;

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

import app.cache.record.db.template.entity.TemplateUseRecord;
import app.display.hdr.device.StringDecoder;

public final class PageDaoImpl implements TemplateUseRecordDao {
    /**
     * The database that every adapter, statement, transaction and query here runs against,
     * supplied once through the constructor.
     */
    public final RoomDatabase db;

    /**
     * Used only by insert; it acquires its compiled statement, binds one record through bind
     * below, executes the insert and releases the statement.
     */
    public final EntityInsertionAdapter<TemplateUseRecord> __insertionAdapterOfTemplateUseRecord;

    /**
     * Backs deleteByTemplateId and carries one bound argument at index 1.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Backs deleteAll; no arguments are bound before it runs.
     */
    public final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Backs deleteBySemicolonZipUrl; like the clear statement, it runs with no bound arguments.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteTemplate;

    /**
     * Only builds the adapter and statement objects; Room calls each createQuery lazily, when a
     * statement is first acquired, so no SQL is compiled here.
     */
    public PageDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfTemplateUseRecord = new EntityInsertionAdapter<TemplateUseRecord>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateUseRecord value) {
                // Indices follow a fixed order: 1 is the auto id, 2 to 8 are nullable strings, 9
                // to 11 are width, height and create time, and 12 is the remark. This order must
                // match the placeholders in the insert SQL.
                statement.bindLong(1, value.getAutoId());
                // Each nullable string is checked first and written with bindNull, so the column
                // receives SQL NULL instead of a string value.
                if (value.getTemplateId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTemplateId());
                }
                if (value.getTemplateName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTemplateName());
                }
                if (value.getCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCategoryName());
                }
                if (value.getZipUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getZipUrl());
                }
                if (value.getCoverUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCoverUrl());
                }
                if (value.getFinishFilePath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getFinishFilePath());
                }
                // Width, height and create time are bound with bindLong and no null check.
                statement.bindLong(9, value.getWidth());
                statement.bindLong(10, value.getHeight());
                statement.bindLong(11, value.getCreateTime());
                if (value.getRemark() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getRemark());
                }
            }
        };
        // Update adapter is constructed but never stored or used.
        new EntityDeletionOrUpdateAdapter<TemplateUseRecord>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateUseRecord value) {
                // Indices 1 to 12 follow the same order as the insertion adapter's bind.
                statement.bindLong(1, value.getAutoId());
                if (value.getTemplateId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTemplateId());
                }
                if (value.getTemplateName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTemplateName());
                }
                if (value.getCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCategoryName());
                }
                if (value.getZipUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getZipUrl());
                }
                if (value.getCoverUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCoverUrl());
                }
                if (value.getFinishFilePath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getFinishFilePath());
                }
                statement.bindLong(9, value.getWidth());
                statement.bindLong(10, value.getHeight());
                statement.bindLong(11, value.getCreateTime());
                if (value.getRemark() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getRemark());
                }
                // The auto id is bound a second time, at index 13, after the twelve column values.
                statement.bindLong(13, value.getAutoId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                StringDecoder.decode("");
                // The returned text is compiled once and reused for every deleteByTemplateId call.
                final String _query = StringDecoder.decode("");
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                StringDecoder.decode("");
                final String _query = StringDecoder.decode("");
                return _query;
            }
        };
        this.__preparedStmtOfDeleteTemplate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                StringDecoder.decode("");
                final String _query = StringDecoder.decode("");
                return _query;
            }
        };
    }

    @Override
    public void insert(final TemplateUseRecord record) {
        // The assertion comes before beginTransaction, so a call from inside a suspending
        // transaction fails before any transaction state changes.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // An exception here skips setTransactionSuccessful, so endTransaction in the finally
            // block rolls back.
            __insertionAdapterOfTemplateUseRecord.insert(record);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteByTemplateId(final String templateId) {
        db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction opens; a null templateId is
        // bound as SQL NULL rather than skipped, so index 1 always holds a value.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (templateId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, templateId);
        }
        db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows affected, but this method discards it
            // and returns nothing.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // release runs after endTransaction and in the finally block, so the shared statement
            // is returned even if the delete throws.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The same acquire, execute and release sequence as deleteByTemplateId, with no binding
        // step.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void deleteBySemicolonZipUrl() {
        db.assertNotSuspendingTransaction();
        // This follows deleteAll's pattern exactly, but uses the third shared statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTemplate.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteTemplate.release(_stmt);
        }
    }

    @Override
    public List<TemplateUseRecord> queryRecent(final int limit) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // The query is taken from Room's pool with one argument slot, which is why only index 1 is
        // bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // limit is widened to long and bound at index 1; its meaning depends on the decoded SQL.
        _statement.bindLong(_argIndex, limit);
        db.assertNotSuspendingTransaction();
        // Passing false and null means the cursor is read directly, with no copy into memory and
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // All twelve column indexes are resolved once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing from the result, so a schema mismatch fails before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // The list is sized to the cursor's row count. A result with no rows yields an empty
            // list, never null.
            final List<TemplateUseRecord> _result = new ArrayList<TemplateUseRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TemplateUseRecord _item;
                final long _tmpId;
                // The id, width, height and create time are read without an isNull check. Every
                // other field maps SQL NULL to Java null.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTemplateId;
                if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                    _tmpTemplateId = null;
                } else {
                    _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpSubCategory;
                if (_cursor.isNull(_cursorIndexOfSubCategory)) {
                    _tmpSubCategory = null;
                } else {
                    _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
                }
                final String _tmpTags;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpTags = null;
                } else {
                    _tmpTags = _cursor.getString(_cursorIndexOfTags);
                }
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                // Arguments are passed by position, in the order the columns were read. Most of
                // them are Strings, so reordering the constructor's parameters would still compile
                // but would put values into the wrong fields.
                _item = new TemplateUseRecord(_tmpId,_tmpTemplateId,_tmpTitle,_tmpCategory,_tmpSubCategory,_tmpTags,_tmpAuthor,_tmpFormat,_tmpWidth,_tmpHeight,_tmpCreateTime,_tmpRemark);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released in finally, so both happen on
            // return and on any exception thrown while reading rows.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because none of the columns read or bound here needs a type converter.
     */
    public static List<Class<?>> getConverters() {
        return Collections.emptyList();
    }
}
