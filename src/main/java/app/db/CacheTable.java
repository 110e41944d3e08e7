/*
 * Creates a cache table by running one SQL statement that is held in encoded form and expanded by
 * StringDecoder at run time; DatabaseHelper calls it when the database is first created.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import core.common.support.codec.StringDecoder;

public class CacheTable {
    public static void create(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode("Ijh8FDkkSm0ULy0vGT4IGBxYORgEShF1MggOGRwjNS9+ED9BOmscICA4YHUmJDMZFDg1JXAbLjMvdBAjNUZSMBRBPnwNOUEkdgFNLz91GUEXC1UgCEE+fA05TT93HDw0LxE+CBhDGRojQSl2GystI3oBTTMvaRksIi8Qbg=="));
    }
}
