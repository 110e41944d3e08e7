/*
 * Opens the app's SQLite database at schema version 4 through a single process-wide helper. The
 * OrNull accessors turn an SQLiteException into null, so every caller must check for null before
 * using the database. On first creation the schema scripts and the cache table are built inside
 * one transaction. On upgrade the schema scripts' tables are dropped and built again.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import core.common.support.codec.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static volatile DatabaseHelper instance;

    /**
     * The database file name is decoded at run time, and version 4 is the value that onUpgrade
     * compares against.
     */
    public DatabaseHelper(Context context) {
        super(context, StringDecoder.decode("ER9KPTIFCA=="), null, 4);
    }

    @Nullable
    public static SQLiteDatabase getWritableOrNull(Context context) {
        try {
            return getInstance(context).getWritableDatabase();
        } catch (SQLiteException unused) {
            return null;
        }
    }

    @Nullable
    public static SQLiteDatabase getReadableOrNull(Context context) {
        try {
            return getInstance(context).getReadableDatabase();
        } catch (SQLiteException unused) {
            return null;
        }
    }

    /**
     * Double-checked locking on a volatile field; only the first caller's context is kept, and
     * later contexts are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Both scripts run in one transaction, so their changes commit together at endTransaction.
        sQLiteDatabase.beginTransaction();
        SchemaScripts.createTables(sQLiteDatabase);
        CacheTable.create(sQLiteDatabase);
        sQLiteDatabase.setTransactionSuccessful();
        sQLiteDatabase.endTransaction();
    }

    @Override
    // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        if (i != 4) {
            sQLiteDatabase.beginTransaction();
            SchemaScripts.dropTables(sQLiteDatabase);
            SchemaScripts.createTables(sQLiteDatabase);
            sQLiteDatabase.setTransactionSuccessful();
            sQLiteDatabase.endTransaction();
        }
    }
}
