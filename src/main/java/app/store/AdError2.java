package app.store;

import android.database.sqlite.SQLiteDatabase;

/**
 * Owns table a: the config values (CacheRecord) by key and module, with their view counts.
 */
public final class AdError2 implements DbTable {
    @Override
    public String createSql() {
        return "CREATE TABLE IF NOT EXISTS a (_id INTEGER PRIMARY KEY,k TEXT,v BLOB,a INTEGER,ut INTEGER,m_n TEXT,v_c INTEGER DEFAULT 0);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
