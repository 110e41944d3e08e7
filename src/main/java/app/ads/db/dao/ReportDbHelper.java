/*
 * Opens the SQLite database behind AdRecordRepository at schema version 2, as one shared helper
 * bound to the application context. Creation runs the single statement in createSql. Any version
 * change, up or down, runs upgradeSql and then creation again.
 */
package app.ads.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import DeepLinkRouter.ad.mediation.cache.StringDecryptor;

public class ReportDbHelper extends SQLiteOpenHelper {
    public static volatile ReportDbHelper instance;
    public static final String TAG = StringDecryptor.decrypt("");
    public static final String createSql;
    public static final String upgradeSql;

    public ReportDbHelper(@Nullable Context context) {
        // Version 2 is compared with the stored version when the database is first opened, and
        // that choice picks onCreate, onUpgrade or onDowngrade.
        super(context, StringDecryptor.decrypt(""), null, 2);
    }

    public static @NonNull
    ReportDbHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ReportDbHelper.class) {
                if (instance == null) {
                    // Application context so the shared helper keeps no reference to a
                    // shorter-lived context.
                    instance = new ReportDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try{
            db.execSQL(createSql);
        }catch(Throwable t){
            Log.w(TAG, StringDecryptor.decrypt(""), t);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Unlike onCreate this is not wrapped, so a failure here propagates to the
        // getWritableDatabase call.
        db.execSQL(upgradeSql);
        onCreate(db);
    }

    static {
        StringDecryptor.decrypt("");
        // Assigned in the static block, which runs on class load before any helper can reach
        // onCreate.
        createSql = StringDecryptor.decrypt("");
        upgradeSql = StringDecryptor.decrypt("");
    }
}
