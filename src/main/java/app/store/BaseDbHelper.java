/*
 * Base for helpers sharing one SQLiteDatabase, with cursor closing and transaction ending that
 * swallow errors.
 */
package app.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.config3.ResourceUtil;

public abstract class BaseDbHelper {
    public final SQLiteDatabase db;

    public BaseDbHelper(SQLiteDatabase database) {
        this.db = database;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // SDK 16 and up delegates to ResourceUtil; older versions close here, ignoring any
        // exception.
        int i = Build.VERSION.SDK_INT;
        if (i >= 16) {
            ResourceUtil.closeCursor(cursor);
            return;
        }
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
    }

    public final void endTransactionSafely() {
        try {
            // Skipped outside a transaction; without setTransactionSuccessful, endTransaction
            // rolls the work back.
            if (this.db.inTransaction()) {
                this.db.endTransaction();
            }
        } catch (Exception ignored) {
        }
    }
}
