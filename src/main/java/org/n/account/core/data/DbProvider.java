package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.db.DatabaseHelper;

import lib.account.core.data.StringDecryptor;

import app.store.BaseDbHelper;

public class DbProvider extends ContentProvider {

    static {
        // The decoded value is not used.
        StringDecryptor.decode("");
    }

    public SQLiteOpenHelper dbHelper = null;
    public HashMap<String, String> cache = new HashMap<>();
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int URI_MAIN = 0;
    private static final int URI_CACHE = 2;
    public static volatile Boolean initialized;

    public static Uri getBaseUri(Context context) {
        String authority = getAuthority(context);
        return Uri.parse(StringDecryptor.decode("") + authority);
    }

    public static Uri buildUri(Context context, int type) {
        Uri baseUri = getBaseUri(context);
        switch (type) {
            case 1:
                return Uri.withAppendedPath(baseUri, StringDecryptor.decode(""));
            case URI_CACHE:
                return Uri.withAppendedPath(baseUri, StringDecryptor.decode(""));
        }

        return Uri.withAppendedPath(baseUri, StringDecryptor.decode(""));
    }

    public static Uri getMainUri(Context context) {
        return buildUri(context, URI_MAIN);
    }

    public static Uri getExtraUri(Context context) {
        return buildUri(context, 1);
    }

    public static Uri getCacheUri(Context context) {
        return buildUri(context, URI_CACHE);
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + StringDecryptor.decode("");
    }

    @Override
    public boolean onCreate() {
        String authority = getAuthority(getContext());
        uriMatcher.addURI(authority, StringDecryptor.decode(""), URI_MAIN);
        uriMatcher.addURI(authority, StringDecryptor.decode(""), 1);
        uriMatcher.addURI(authority, StringDecryptor.decode(""), URI_CACHE);
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);
        if (tableName.equals(StringDecryptor.decode(""))) {
            try {
                ensureDbHelper();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                loadCache(db, uri);
                if (selectionArgs != null && selectionArgs.length >= 1) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{StringDecryptor.decode("")});
                    cursor.addRow(new Object[]{cache.get(selectionArgs[0])});
                    return cursor;
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        try {
            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            return db.query(tableName, projection, selection, selectionArgs,
                    null, // groupBy
                    null, // having
                    sortOrder);
        } catch (Exception ignored) {
        }

        return null;
    }

    @Override
    public String getType(Uri uri) {
        return StringDecryptor.decode("");
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        try {
            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String key = null;
            String value = null;
            switch (uriMatcher.match(uri)) {
                case URI_CACHE: {
                    key = String.valueOf(values.get(StringDecryptor.decode("")));
                    value = String.valueOf(values.get(StringDecryptor.decode("")));
                    if (cache == null || cache.isEmpty()) {
                        loadCache(db, uri);
                    }
                    break;
                }
            }
            long rowId = db.replaceOrThrow(tableName, null, values);
            if (rowId < 0) {
                return null;
            }
            if (key != null) {
                cache.put(key, value);
            }

            return Uri.withAppendedPath(getMainUri(getContext()), String.valueOf(rowId));
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        try {
            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int deletedRows = db.delete(tableName, selection, selectionArgs);
            if (TextUtils.equals(tableName, StringDecryptor.decode(""))) {
                if (selectionArgs == null || selectionArgs.length < 1) {
                    if (cache != null) {
                        cache.clear();
                    }
                } else {
                    String key = selectionArgs[0];
                    if (cache != null) {
                        cache.remove(key);
                    }
                    loadCache(db, uri);
                }
            }
            return deletedRows;
        } catch (Exception ignored) {
        }
        return -1;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        try {
            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int updatedRows = db.update(tableName, values, selection, selectionArgs);
            if (uriMatcher.match(uri) == URI_CACHE && cache != null) {
                cache.clear();
            }
            return updatedRows;
        } catch (Exception ignored) {
        }
        return -1;
    }

    public final String getTableName(Uri uri) {
        int code = uriMatcher.match(uri);
        String raw;
        switch (code) {
            case 1:
                raw = "FBlcJzIIBF86";
                break;
            case URI_CACHE:
                raw = "EgJYJwg+DlghDA==";
                break;
            default:
                raw = "AAlaOhgPHg==";
                break;
        }
        return StringDecryptor.decode(raw);
    }

    public final void ensureDbHelper() {
        if (dbHelper == null) {
            dbHelper = DatabaseHelper.getInstance(getContext());
        }
    }

    public final void loadCache(SQLiteDatabase db, Uri uri) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        if (!cache.isEmpty()) {
            return;
        }

        Cursor cursor = db.query(getTableName(uri), null, null, null, null, null, null);
        if (cursor == null) {
            return;
        }

        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            do {
                String key = cursor.getString(cursor.getColumnIndex(StringDecryptor.decode("")));
                String value = cursor.getString(cursor.getColumnIndex(StringDecryptor.decode("")));
                cache.put(key, value);
            } while (cursor.moveToNext());
        } catch (Exception ignore) {
        } finally {
            BaseDbHelper.closeCursor(cursor);
        }
    }
}
