package app.store;

import android.database.sqlite.SQLiteDatabase;

/**
 * Owns table m_t: one row per config module, its name, status and when it was last sent.
 */
public final class TableSchema2 implements DbTable {
    @Override
    public String createSql() {
        return "CREATE TABLE IF NOT EXISTS m_t (_id INTEGER PRIMARY KEY,m_n TEXT UNIQUE,st INTEGER,l_s_t INTEGER);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
