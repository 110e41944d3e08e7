/*
 * Supplies the creation SQL for table aa and an upgrade hook that does nothing.
 */
package app.store;

import android.database.sqlite.SQLiteDatabase;

public final class CacheDbSchema implements DbTable {

    @Override
    public String createSql() {
        // IF NOT EXISTS makes rerunning this statement harmless; a second row with the same p
        // violates the UNIQUE constraint.
        return "CREATE TABLE IF NOT EXISTS aa (_id INTEGER PRIMARY KEY,p TEXT UNIQUE,vn TEXT,vc INTEGER,d_u TEXT,d_m TEXT,d_s INTEGER,m_d TEXT,t1 TEXT,t2 TEXT,i_u TEXT,b TEXT,a TEXT,f INTEGER,ts INTEGER,n_i_u TEXT,n_t1 TEXT,n_t2 TEXT,a_l TEXT,a_i TEXT,s INTEGER);";
    }

    @Override // app.store.DbTable
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
