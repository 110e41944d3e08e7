/*
 * Schema for table f: its create statement and a row wipe when upgrading to version 2.
 */
package app.store;

import android.database.sqlite.SQLiteDatabase;

public final class TableSchema implements DbTable {
    @Override
    public final String createSql() {
        // IF NOT EXISTS keeps the statement harmless on repeat runs; _id INTEGER PRIMARY KEY
        // aliases SQLite's rowid.
        return "CREATE TABLE IF NOT EXISTS f (" +
                "_id INTEGER PRIMARY KEY," +
                "f_n TEXT," +
                "f_f_n TEXT," +
                "fs INTEGER," +
                "st INTEGER," +
                "d_u TEXT," +
                "d_m TEXT," +
                "d_s INTEGER," +
                "v_c INTEGER," +
                "m_d TEXT," +
                "a TEXT" +
                ");";
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Moving to schema 2 drops all rows kept by older versions.
        if (oldVersion < 2 && newVersion == 2) {
            // Only an upgrade ending at exactly 2 wipes rows; for example 1 to 3 keeps them.
            database.delete("f", null, null);
        }
    }
}
