/*
 * Holds one downloadable file's metadata and moves it between a database row, two decoded sources
 * and the app's files directory. The cursor constructor and toContentValues share the same nine
 * column keys, so a record written and read back keeps those fields. modifiedAt, extra, timestamp,
 * version and priority do not pass through either of them. The two source constructors reset
 * status to 0 and take the timestamp from the caller.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.channel.AppInfo;

import java.io.File;

public final class FileRecord {

    public final String fileName;
    public String finalFileName;
    public int fileSize;
    public final String downloadUrl;
    public final String md5;
    public int downloadSize;
    public String metaData;
    public String alias;
    public int status;
    public long modifiedAt;
    public String extra;
    public long timestamp;
    public int version;
    /** The download queue's order (DownloadTask, higher first); neither the table nor the server entry holds one. */
    public int priority;

    /**
     * Only the columns listed here are read; modifiedAt, extra, timestamp and
     * version keep their defaults.
     */
    public FileRecord(Cursor cursor) {
        this.fileName = cursor.getString(cursor.getColumnIndex("f_n"));
        // f_f_n is the only column checked for absence: getColumnIndex gives -1 when it is
        // missing, so finalFileName becomes null, while every other column is read as if present.
        int finalIndex = cursor.getColumnIndex("f_f_n");
        this.finalFileName = finalIndex < 0 ? null : cursor.getString(finalIndex);
        this.fileSize = cursor.getInt(cursor.getColumnIndex("fs"));
        this.downloadUrl = cursor.getString(cursor.getColumnIndex("d_u"));
        this.md5 = cursor.getString(cursor.getColumnIndex("d_m"));
        this.downloadSize = cursor.getInt(cursor.getColumnIndex("d_s"));
        this.metaData = cursor.getString(cursor.getColumnIndex("m_d"));
        this.alias = cursor.getString(cursor.getColumnIndex("a"));
        this.status = cursor.getInt(cursor.getColumnIndex("st"));
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("f_n", fileName);
        values.put("f_f_n", finalFileName);
        values.put("fs", fileSize);
        values.put("st", status);
        values.put("d_u", downloadUrl);
        values.put("d_m", md5);
        values.put("d_s", downloadSize);
        values.put("m_d", metaData);
        values.put("a", alias);
        return values;
    }

    public File toFile() {
        // Resolves fileName against the files directory of the application context, and the file
        // need not exist.
        return new File(CacheFiles.filesDir(AppInfo.getContext()), fileName);
    }

    public FileRecord(ByteStringDecoder decoder, long timestamp) {
        this.fileName = decoder.fileName();
        this.fileSize = decoder.fileSize();
        this.downloadUrl = decoder.downloadUrl();
        this.md5 = decoder.md5();
        this.downloadSize = decoder.downloadSize();
        this.metaData = decoder.metaData();
        this.alias = decoder.alias();
        this.modifiedAt = decoder.modifiedAt();
        // Decoded records start with status 0 and version 0, and finalFileName stays null.
        this.status = 0;
        this.extra = decoder.extra();
        this.timestamp = timestamp;
    }

    public FileRecord(RecordSource data, long timestamp) {
        this.fileName = data.fileName();
        this.fileSize = data.fileSize();
        this.downloadUrl = data.downloadUrl();
        this.md5 = data.md5();
        this.downloadSize = data.downloadSize();
        this.metaData = data.metaData();
        this.alias = data.alias();
        this.modifiedAt = data.modifiedAt();
        this.status = 0;
        // Unlike the decoder path, extra is the empty string and version is 1.
        this.extra = "";
        this.timestamp = timestamp;
        this.version = 1;
    }
}
