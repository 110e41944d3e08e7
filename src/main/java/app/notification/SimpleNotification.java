/*
 * Builds a single-layout update notification from a PackageSnapshot, with title and content text,
 * an icon, and a small icon taken from the update manager. The icon comes from loadBitmap, which
 * prefers the bitmap given at construction and otherwise loads a drawable from the snapshot's icon
 * URL. BigPictureNotification extends this class and reuses that lookup. getId returns the value
 * passed to the constructor, and NotificationHelper uses it when it records the show event.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import core.update3.IdRes;
import app.permission.prompt.AppUpdateReceiver;
import app.update3.NotificationFactory;
import app.update3.LayoutRes;
import app.pkginfo.PackageSnapshot;

@SuppressLint("LongLogTag")
public class SimpleNotification implements NotificationFactory {
    public final Bitmap bitmap;
    /**
     * The -2 initializer is always replaced, because the only constructor assigns the id argument.
     */
    public long id = -2;

    public SimpleNotification(long id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    /**
     * Returns the constructor bitmap when there is one. Otherwise it returns null when the
     * drawable is missing or is not a BitmapDrawable, for example a vector drawable, so callers
     * check for null before setting the image.
     */
    public Bitmap loadBitmap(Context context, String iconUrl) {
        if (bitmap != null) {
            return bitmap;
        }
        Drawable bm = app.resource.UpdateStrings.loadDrawable(context, iconUrl);
        if (bm == null || !(bm instanceof BitmapDrawable)) {
            return null;
        }
        return ((BitmapDrawable) bm).getBitmap();
    }

    @Override
    public Notification buildNotification(Context context, PackageSnapshot packageSnapshot) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.nox_notification);
        remoteViews.setTextViewText(IdRes.app_update_notification_title, packageSnapshot.title);
        remoteViews.setTextViewText(IdRes.app_update_notification_content, packageSnapshot.content);

        Bitmap bitmap = loadBitmap(context, packageSnapshot.iconUrl);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(IdRes.app_update_notification_icon, bitmap);
        }
        int smallIcon = AppUpdateReceiver.getInstance().getUpdateManager().getSmallIcon();
        // Zero means no icon was configured. A notification needs a valid small icon, so fall back
        // to the app's icon.
        if (smallIcon == 0) {
            smallIcon = context.getApplicationInfo().icon;
        }
        // From O onward the channel id "nox" must match the channel that NotificationHelper.show
        // creates, otherwise the notification has no channel to post to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(context, "nox")
                    .setAutoCancel(true)
                    .setContent(remoteViews)
                    .setSmallIcon(smallIcon)
                    .build();
        } else {
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContent(remoteViews)
                    .setSmallIcon(smallIcon)
                    .build();
        }
    }

    /**
     * This is the value that NotificationHelper passes to StatsBundles.showBundle when it records
     * the show event.
     */
    @Override
    public long getId() {
        return id;
    }
}
