package app.download4;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last known state of each update download, kept by file name, so the download statistics can
 * be read back when no new download is started.
 */
public class DownloadPrefs {
    private static volatile DownloadPrefs instance;

    private final SharedPreferences prefs;

    private DownloadPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("download_records", Context.MODE_PRIVATE);
    }

    public static DownloadPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadPrefs.class) {
                if (instance == null) {
                    instance = new DownloadPrefs(context);
                }
            }
        }
        return instance;
    }

    public static DownloadRecord createRecord(DownloadInfo info) {
        DownloadRecord record = new DownloadRecord();
        record.fileName = info.fileName;
        record.status = info.status;
        record.path = info.path;
        record.createTime = info.createTime;
        return record;
    }

    public void save(DownloadRecord record) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", record.status);
            o.put("path", record.path);
            o.put("createTime", record.createTime);
        } catch (JSONException ignored) {
        }
        prefs.edit().putString(record.fileName, o.toString()).apply();
    }

    /** One download's state: its file name, status, local path and when it was registered. */
    public static class DownloadRecord {
        public String fileName;
        public int status;
        public String path;
        public long createTime;
    }
}
