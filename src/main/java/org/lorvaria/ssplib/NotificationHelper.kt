package org.lorvaria.ssplib

import android.graphics.Bitmap
import org.lorvaria.ssplib.download.DownloadNotification
import java.util.concurrent.ConcurrentHashMap

/** Keeps one progress notification for each running apk download. */
object NotificationHelper {

    private val notifications = ConcurrentHashMap<Long, DownloadNotification>()

    fun startDownload(downloadId: Long, title: String, icon: Bitmap?) {
        val notification = notifications.getOrPut(downloadId) { DownloadNotification(downloadId) }
        notification.startDownload(title, icon)
    }

    /** Shows the progress; [DownloadNotification.DOWNLOAD_APK_SUCCESS] marks the download as done. */
    fun updateRemoteViewProgress(downloadId: Long, progress: Int, text: String) {
        notifications[downloadId]?.updateRemoteViewProgress(progress, text)
    }

    fun dismissNotification(downloadId: Long) {
        notifications.remove(downloadId)?.dismissNotification()
    }
}
