package app.download3;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.download.entity.DownloadInfo;

/**
 * Hands a finished download on to DownloadManager2's listeners: those of all downloads and those of its request.
 * DownloadManager2 registers it once, when the first listener is added. On old platforms it also takes
 * SyncScheduler's refresh alarm (ConfigReader's action) and starts the download service again.
 */
public class DownloadReceiver extends BroadcastReceiver {

    public IntentFilter getIntentFilter() {
        return new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConfigReader.getAction(context.getPackageName()).equals(intent.getAction())) {
            DownloadManager2.getInstance(context).startService(true);
            return;
        }
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (id < 0L) {
            return;
        }
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        DownloadInfo info = new DownloadInfo();
        info.downloadId = id;
        Cursor cursor = manager.query(new DownloadManager2.Query().setFilterById(id));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    info.status = cursor.getInt(cursor.getColumnIndex(DownloadManager2.COLUMN_STATUS));
                    info.fileName = cursor.getString(cursor.getColumnIndex(DownloadManager2.COLUMN_FILE_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        List<ConfigListener> listeners;
        synchronized (manager) {
            listeners = new ArrayList<>(manager.getListeners());
            List<ConfigListener> requestListeners = manager.getRequestsById().get(id);
            if (requestListeners != null) {
                listeners.addAll(requestListeners);
            }
        }
        for (ConfigListener listener : listeners) {
            if (info.status == 8) {
                listener.onSuccess(info);
            } else {
                listener.onFailed(info);
            }
        }
    }
}
