/*
 * Holds the create and drop statements for the main tables; each is decoded by StringDecoder and
 * run as a single execSQL call.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import core.common.support.codec.StringDecoder;

public class SchemaScripts {
    public static void createTables(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
    }

    public static void dropTables(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
    }
}
