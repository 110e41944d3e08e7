/*
 * Builds an auto-cancelling notification with two custom layouts: a collapsed view with title,
 * content and an icon from loadBitmap on the snapshot's icon URL, and an expanded view that adds a
 * large picture. Both views get the same text and icon, and the collapsed view also serves as the
 * heads-up view. The small icon falls back to the application's own icon when the update manager
 * returns zero.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import core.update3.IdRes;
import app.permission.prompt.AppUpdateReceiver;
import app.update3.LayoutRes;
import app.pkginfo.PackageSnapshot;

@SuppressLint("LongLogTag")
public class BigPictureNotification extends SimpleNotification {
    /**
     * Shown only in the expanded view; when null, the large image view keeps its layout default.
     */
    public final Bitmap bigBitmap;

    public BigPictureNotification(long id, Bitmap bitmap, Bitmap bigBitmap) {
        super(id, bitmap);
        this.bigBitmap = bigBitmap;
    }

    @Override
    public Notification buildNotification(Context context, PackageSnapshot packageSnapshot) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.nox_notification);
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), LayoutRes.nox_notification_big_picture);

        remoteViews.setTextViewText(IdRes.app_update_notification_title, packageSnapshot.title);
        remoteViews.setTextViewText(IdRes.app_update_notification_content, packageSnapshot.content);
        bigRemoteViews.setTextViewText(IdRes.app_update_notification_title, packageSnapshot.title);
        bigRemoteViews.setTextViewText(IdRes.app_update_notification_content, packageSnapshot.content);

        // On a null result both views keep the icon their layouts define.
        Bitmap bitmap = loadBitmap(context, packageSnapshot.iconUrl);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(IdRes.app_update_notification_icon, bitmap);
            bigRemoteViews.setImageViewBitmap(IdRes.app_update_notification_icon, bitmap);
        }

        if (bigBitmap != null) {
            bigRemoteViews.setImageViewBitmap(IdRes.app_update_notification_large_image, bigBitmap);
        }
        // Zero means no small icon was configured, so the manifest icon of the application is used
        // instead.
        int smallIcon = AppUpdateReceiver.getInstance().getUpdateManager().getSmallIcon();
        if (smallIcon == 0) {
            smallIcon = context.getApplicationInfo().icon;
        }
        Notification notification;
        // From Android O on, a notification needs a channel, here "nox"; older versions use the
        // constructor without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(context, "nox")
                    .setAutoCancel(true)
                    .setCustomHeadsUpContentView(remoteViews)
                    .setContent(remoteViews)
                    .setSmallIcon(smallIcon)
                    .setCustomBigContentView(bigRemoteViews)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setCustomHeadsUpContentView(remoteViews)
                    .setContent(remoteViews)
                    .setSmallIcon(smallIcon)
                    .setCustomBigContentView(bigRemoteViews)
                    .build();
        }
        // Also sets the expanded view on the platform field, which exists from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = bigRemoteViews;
        }
        return notification;
    }
}
