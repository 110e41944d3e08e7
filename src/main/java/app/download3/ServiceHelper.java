package app.download3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.collection.LongSparseArray;
import androidx.core.app.NotificationCompat;

/**
 * The download service's notifications: one with its progress for each running download, kept in the
 * foreground with the manager's service notification (DownloadManager2.ServiceInfo) while any runs.
 */
public class ServiceHelper {
    public static final String CHANNEL_ID = "download";

    public Service service;
    public final NetworkHelper networkHelper;
    public final DownloadManager2.ServiceInfo serviceInfo;
    public final NotificationManager notificationManager;

    public ServiceHelper(Service service, NetworkHelper networkHelper, DownloadManager2.ServiceInfo serviceInfo) {
        this.service = service;
        this.networkHelper = networkHelper;
        this.serviceInfo = serviceInfo;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void setService(Service service) {
        this.service = service;
    }

    /** Shows the progress of each running task and drops the notification of the others. */
    public void submit(LongSparseArray<DownloadTask> tasks) {
        boolean running = false;
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = tasks.valueAt(i);
            if (task.status != 192) {
                stopTask(task.id);
                continue;
            }
            running = true;
            int max = task.totalBytes > 0 ? 100 : 0;
            int progress = task.totalBytes > 0 ? (int) (task.currentBytes * 100 / task.totalBytes) : 0;
            Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(task.title != null ? task.title : task.fileName)
                    .setProgress(max, progress, max == 0)
                    .setOngoing(true)
                    .build();
            notificationManager.notify((int) task.id, notification);
        }
        if (serviceInfo != null && serviceInfo.notification != null && serviceInfo.notificationId != -1) {
            if (running) {
                service.startForeground(serviceInfo.notificationId, serviceInfo.notification);
            } else {
                service.stopForeground(true);
            }
        }
    }

    public void stopTask(long taskId) {
        notificationManager.cancel((int) taskId);
    }
}
