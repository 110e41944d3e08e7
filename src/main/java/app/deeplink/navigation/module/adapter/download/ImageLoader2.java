package app.deeplink.navigation.module.adapter.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.download3.ConfigListener;
import app.download3.DownloadManager2;
import app.download3.DownloadManager2.Query;
import app.download.entity.DownloadInfo;
import base.info.core.AppInfo;

/**
 * Downloader backed by DownloadManager2. Its status codes must match the values that
 * DownloadManager2 stores in the "status" column.
 */
public class ImageLoader2 extends app.download4.DownloadManager2 {

    public boolean initialized = false;

    /**
     * Registers the listener at construction, so every new instance adds one more listener to the
     * shared manager.
     */
    public ImageLoader2() {
        synchronized (ImageLoader2.class) {
            Context context = AppInfo.getContext();
            initListener(context);
        }
    }

    public static void notifyOnWait(ImageLoader2 loader, long downloadId, int reason) {
        loader.notifyDownloadOnWait(downloadId, reason);
    }

    public static void notifyStart(ImageLoader2 loader, long downloadId) {
        loader.notifyDownloadStart(downloadId);
    }

    public static void notifyFailed(ImageLoader2 loader, long downloadId, String reason) {
        loader.notifyDownloadFailed(downloadId, reason);
    }

    public static void notifyPaused(ImageLoader2 loader, long downloadId) {
        loader.notifyDownloadPaused(downloadId);
    }

    public static void notifySuccess(ImageLoader2 loader, long downloadId, String fileName) {
        loader.notifyDownloadSuccess(downloadId, fileName);
    }

    public static void notifyProgress(ImageLoader2 loader, long downloadId, long bytesDownloaded, long totalBytes) {
        loader.notifyProgressChanged(downloadId, bytesDownloaded, totalBytes);
    }

    public static void notifyCreate(ImageLoader2 loader, long downloadId) {
        loader.notifyDownloadCreate(downloadId);
    }

    /**
     * Forwards the download manager's callbacks to this downloader's notifications.
     */
    public ConfigListener listener = new ConfigListener() {
        @Override
        public void onCreate(long downloadId) {
            notifyCreate(ImageLoader2.this, downloadId);
        }

        @Override
        public void onStart(long downloadId) {
            notifyStart(ImageLoader2.this, downloadId);
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                notifyProgress(ImageLoader2.this, (int) downloadInfo.downloadId, downloadInfo.currentBytes, downloadInfo.totalBytes);
            }
        }

        @Override
        public void onWait(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                notifyOnWait(ImageLoader2.this, downloadInfo.downloadId, downloadInfo.waitReason);
            }
        }

        // Thread-limit and retry-failed events are dropped; no notification is forwarded.
        @Override
        public void onThreadLimit(long downloadId) {

        }

        @Override
        public void onSuccess(DownloadInfo downloadInfo) {
            notifySuccess(ImageLoader2.this, (int) downloadInfo.downloadId, downloadInfo.fileName);
        }

        @Override
        public void onPaused(DownloadInfo downloadInfo) {
            notifyPaused(ImageLoader2.this, downloadInfo.downloadId);
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                notifyFailed(ImageLoader2.this, (int) downloadInfo.downloadId, downloadInfo.failMsg);
            }
        }

        @Override
        public void onRetryFailed(DownloadInfo downloadInfo) {

        }
    };

    /**
     * The initialized flag, checked under this lock, keeps repeat calls on one instance from
     * adding the same listener twice.
     */
    public final void initListener(Context context) {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                DownloadManager2.getInstance(context).addListener(listener);
            }
        }
    }

    @Override
    public int statusStart() {
        return 2;
    }

    @Override
    public int statusFailed() {
        return 16;
    }

    /**
     * Same value that isDownloaded treats as complete.
     */
    @Override
    public int statusFinish() {
        return 8;
    }

    @Override
    public int statusPause() {
        return 4;
    }

    @Override
    public long enqueue(Context context, String url, String saveName, String titleName, String mineType, boolean wifiOnly, boolean visibileNotification) {
        DownloadManager2 downloadmanager = DownloadManager2
                .getInstance(context);
        Uri uri = Uri.parse(url);
        DownloadManager2.Request request = new DownloadManager2.Request(uri);
        // Any file already at the target path is deleted first, so the new download is not mixed
        // with an old copy.
        File file = new File(getNeptuneDownloadDir(context), saveName);
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationInDirectory(getNeptuneDownloadDir(context), saveName);
        request.setVisible(false);
        request.setAllowedNetworkTypes(wifiOnly ? 2 : 1);
        request.setNotificationVisibility(visibileNotification ? 2 : -1);
        request.setTitle(titleName);
        request.setMimeType(mineType);
        long downloadId = downloadmanager.enqueue(request);
        return downloadId;
    }

    /**
     * Defaults the MIME type to the APK type.
     */
    @Override
    public long enqueue(Context context, String url, String saveName, String titleName, boolean wifiOnly, boolean visibileNotification) {
        return enqueue(context, url, saveName, titleName, "application/vnd.android.package-archive", wifiOnly, visibileNotification);
    }

    // Status codes that count as a download still in progress
    @Override
    public boolean isDownloading(int status) {
        return status == 1
                || status == 2
                || status == 4
                || status == 32
                || status == 64;
    }

    @Override
    public boolean isDownloaded(Context context, long downloadId) {
        // A negative id means no download, so the manager is never queried. Only status 8 counts
        // as downloaded.
        if (downloadId < 0) {
            return false;
        }
        boolean flag = false;
        Query query = new Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = DownloadManager2.getInstance(context).query(query);
            if (cursor != null && cursor.moveToFirst()) {
                final int status = cursor.getInt(cursor.getColumnIndex("status"));
                flag = (status == 8);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * Returns null when no row matches or the stored URI has no path.
     */
    @Override
    public File queryDownloadLocalFile(Context context, long downloadId) {
        Query query = new Query();
        query.setFilterById(downloadId);
        String localPathString = null;
        Cursor cursor = null;
        try {
            cursor = DownloadManager2.getInstance(context).query(query);
            if (cursor != null && cursor.moveToFirst()) {
                String uriString = cursor.getString(cursor.getColumnIndex("local_uri"));
                Uri uri = Uri.parse(uriString);
                localPathString = uri.getPath();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (TextUtils.isEmpty(localPathString)) {
            return null;
        }
        File file = new File(localPathString);
        return file;
    }

    @Override
    public boolean isDownloading(Context context, long downloadId) {
        if (downloadId < 0) {
            return false;
        }
        boolean flag = false;
        Query query = new Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = DownloadManager2.getInstance(context).query(query);
            if (cursor != null && cursor.moveToFirst()) {
                final int status = cursor.getInt(cursor.getColumnIndex("status"));
                flag = isDownloading(status);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    @Override
    public void cancel(Context context, long downloadId) {
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        manager.markDeleted(downloadId);
    }

    @Override
    public int queryDownloadStatus(Context context, long downloadId) {
        Query query = new DownloadManager2.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        // Starts at 16, the statusFailed value, so an id with no row reads as failed.
        int status = 16;
        // The cursor is closed in finally on every path, including when the query throws.
        try {
            cursor = DownloadManager2.getInstance(context).query(query);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("status"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

}
