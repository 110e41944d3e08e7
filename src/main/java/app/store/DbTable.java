/*
 * Contract for one table: its CREATE statement and its upgrade step.
 */
package app.store;

import android.database.sqlite.SQLiteDatabase;

public interface DbTable {

    String createSql();

    void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
