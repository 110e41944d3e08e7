/*
 * Shows and updates one status-bar notification for a single download, keyed by downloadId. The
 * constructor derives the notification id from the download id and calls initNotification. That
 * method fetches the static NotificationManager shared by all instances, creates the channel on
 * API 26+, and prepares a builder whose tap sends a package-local broadcast carrying the download
 * id. startDownload sets the title and icon and posts the notification. updateRemoteViewProgress
 * reposts it under the same tag and id, so each post replaces the last, and dismissNotification
 * removes it.
 */
package org.lorvaria.ssplib.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.lorvaria.ssplib.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import core.channel.config3.AppInfo;

import app.display.hdr.device.StringDecryptor;

public final class DownloadNotification {
    public static final String TAG = StringDecryptor.decrypt("");
    public static final String NOTIFICATION_CHANNEL_ID = StringDecryptor
            .decrypt("");
    public static final String NOTIFICATION_TAG = StringDecryptor.decrypt(
            "");

    public static final int DOWNLOAD_APK_SUCCESS = 200;
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by every instance; the first initNotification that finds it null fills it, and later
     * instances reuse it.
     */
    public static NotificationManager notificationManager;
    public final long downloadId;
    /**
     * Used both as the notify/cancel id and as the PendingIntent request code, so two downloads
     * whose ids hash alike share one notification and one broadcast intent.
     */
    public int NOTIFICATION_ID;
    public NotificationCompat.Builder builder;

    public static boolean DEBUG;

    public DownloadNotification(long downloadId) {
        this.downloadId = downloadId;
        // Long.hashCode folds the halves as (int)(id ^ (id >>> 32)); e.g. 5 gives 5, while
        // 0x100000001 gives 0, the same as 0.
        this.NOTIFICATION_ID = Long.hashCode(downloadId);
        initNotification();
    }

    /**
     * Channels exist only from API 26, so older devices skip this and rely on the builder priority
     * instead.
     */
    private final void ensureNotificationChannel() {
        if (notificationManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager2 = notificationManager;
        if (notificationManager2 == null) {
            Intrinsics.throwJavaNpe();
            throw null;
        } else if (notificationManager2.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            String string = AppInfo.getContext().getString(R.string.ssp_notify_channel_title);
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    string, NotificationManager.IMPORTANCE_HIGH);
            // Configures a silent channel: hidden on the lock screen, no lights, vibration, badge
            // or sound, and allowed through Do Not Disturb.
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_SECRET);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setBypassDnd(true);
            NotificationManager notificationManager3 = notificationManager;
            if (notificationManager3 == null) {
                Intrinsics.throwJavaNpe();
                throw null;
            }
            notificationManager3.createNotificationChannel(notificationChannel);
        }
    }

    private final void initNotification() {
        // The manager must be resolved before ensureNotificationChannel, which returns early while
        // it is null.
        if (notificationManager == null) {
            Object systemService = AppInfo.getContext()
                    .getSystemService(StringDecryptor.decrypt(""));
            if (systemService != null) {
                notificationManager = (NotificationManager) systemService;
            } else {
                // A missing system service makes the constructor fail with this exception.
                throw new IllegalStateException(StringDecryptor.decrypt(
                        ""));
            }
        }
        ensureNotificationChannel();
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        long downloadId = this.downloadId;
        intent.putExtra(StringDecryptor.decrypt(""), downloadId);
        intent.setPackage(AppInfo.getContext().getPackageName());
        // FLAG_UPDATE_CURRENT refreshes the download-id extra on an existing matching
        // PendingIntent, and FLAG_IMMUTABLE keeps the receiver from altering the intent.
        PendingIntent broadcast = PendingIntent.getBroadcast(AppInfo.getContext(), this.NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // initNotification runs only from the constructor, so the builder is null here and is
        // always built once per instance.
        if (this.builder == null) {
            this.builder = new NotificationCompat.Builder(AppInfo.getContext(), NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ssp_download_icon)
                    .setPriority(2)
                    .setOngoing(false)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(broadcast);

        }
    }

    /**
     * Does nothing when the manager or builder is missing; otherwise posting under the same tag
     * and id replaces the previous notification.
     */
    private final void sendNotification() {
        NotificationManager notificationManager2 = notificationManager;
        if (notificationManager2 != null) {
            NotificationCompat.Builder builder = this.builder;
            if (builder != null && notificationManager2 != null) {
                notificationManager2.notify(NOTIFICATION_TAG, this.NOTIFICATION_ID, builder != null ? builder.build() : null);
            }
        }
    }

    public final void dismissNotification() {
        NotificationManager notificationManager2 = notificationManager;
        if (notificationManager2 != null) {
            if (notificationManager2 == null) {
                Intrinsics.throwJavaNpe();
                throw null;
            }
            int i = this.NOTIFICATION_ID;
            // Cancels with the same tag and id used by notify, so only this download's
            // notification is removed.
            notificationManager2.cancel(NOTIFICATION_TAG, i);
        }
    }

    public final long getDownloadId() {
        return this.downloadId;
    }

    /**
     * Builder or notify failures are swallowed and logged only when DEBUG is set, so callers never
     * see an exception from here.
     */
    public final void startDownload(String str, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(bitmap,
                StringDecryptor.decrypt(""));
        try {
            NotificationCompat.Builder builder = this.builder;
            if (builder != null) {
                builder.setLargeIcon(bitmap);
            }
            NotificationCompat.Builder builder2 = this.builder;
            if (builder2 != null) {
                builder2.setContentTitle(str);
            }
            sendNotification();
        } catch (Exception e) {
            if (DEBUG) {
                Log.d(TAG, StringDecryptor.decrypt(""), e);
            }
        }
    }

    /**
     * i is a percent for setProgress, with 200 meaning finished; e.g. 42 shows a 42/100 bar and
     * the downloading text followed by str, while 200 shows a full bar and the downloaded text and
     * ignores str.
     */
    public final void updateRemoteViewProgress(int i, String str) {
        Intrinsics.checkNotNullParameter(str,
                StringDecryptor.decrypt(""));
        if (i == 200) {
            NotificationCompat.Builder builder = this.builder;
            if (builder != null) {
                builder.setContentText(AppInfo.getContext().getString(R.string.ssp_downloaded_status_text));
            }
            NotificationCompat.Builder builder2 = this.builder;
            if (builder2 != null) {
                builder2.setProgress(100, 100, false);
            }
        } else {
            NotificationCompat.Builder builder3 = this.builder;
            if (builder3 != null) {
                // Values other than 200 go to setProgress unchecked against the maximum of 100.
                builder3.setProgress(100, i, false);
            }
            NotificationCompat.Builder builder4 = this.builder;
            if (builder4 != null) {
                builder4.setContentText(AppInfo.getContext()
                        .getString(R.string.ssp_downloading_status_text) + str);
            }
        }
        if (notificationManager != null && this.builder != null) {
            sendNotification();
        }
    }

    /**
     * Holds no members; both constructors do nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
