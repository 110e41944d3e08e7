package app.store;

import android.database.sqlite.SQLiteDatabase;

/**
 * Owns table exp: the experiments (CacheEntry) by fid, lid and vid, as ExpDao reads and writes them.
 */
public final class ActivityHolder implements DbTable {
    @Override
    public String createSql() {
        return "CREATE TABLE IF NOT EXISTS exp (_id INTEGER PRIMARY KEY,fid TEXT,lid TEXT,vid TEXT,et INTEGER,cfg TEXT,wo INTEGER);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
