/*
 * Opens a second SQLite database at schema version 2 through one shared helper bound to the
 * application context. Creation runs two statements in order. Upgrade and downgrade both just run
 * creation again.
 */
package app.ads.db.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import DeepLinkRouter.ad.mediation.cache.StringDecryptor;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 2;

    public static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, StringDecryptor.decrypt(""), null, VERSION);
    }

    /**
     * 单例
     */
    public static DatabaseHelper getInstance(Context context) {
        // Checked again inside the lock, so the lock is taken only while no helper exists yet.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // decrypted first, but executed after the statement below
        String sql = StringDecryptor.decrypt("");
        try {
            // If this statement throws, the catch skips the second one and drops the error, so
            // onCreate never fails the open.
            sqLiteDatabase.execSQL(StringDecryptor.decrypt(""));
            sqLiteDatabase.execSQL(sql);
        } catch (Exception e){
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, up or down, goes through onUpgrade and so through onCreate.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Nothing is dropped here; the create statements simply run again against the existing
        // database.
        onCreate(sqLiteDatabase);
    }

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }
}
