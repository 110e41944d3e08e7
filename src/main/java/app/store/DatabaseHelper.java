package app.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.channel.AppInfo;

/**
 * The database of the cloud store ("cdb"): each table makes itself on create and upgrades its own
 * rows. readDatabase and writeDatabase give null when the file can't be opened.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final int VERSION = 2;

    public final List<DbTable> tables;

    public DatabaseHelper(List<DbTable> tables, String name) {
        super(AppInfo.getContext(), name, null, VERSION);
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        for (DbTable table : tables) {
            database.execSQL(table.createSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        for (DbTable table : tables) {
            database.execSQL(table.createSql());
            table.onUpgrade(database, oldVersion, newVersion);
        }
    }

    public SQLiteDatabase readDatabase() {
        try {
            return getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    public SQLiteDatabase writeDatabase() {
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }
}
