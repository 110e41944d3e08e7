/*
 * Posts update notifications. show first asks the update manager whether the parameters may be
 * shown, and on Android O and later it makes sure the "nox" channel exists. It then takes the
 * manager's NotificationFactory, or builds one from the parameters' bitmaps, records a show event,
 * builds the notification and posts it under an id from a rotating queue. The static idQueue is
 * filled from notificationIds when the class loads, and both nextId and cancelAll use it, so
 * cancelAll reaches every id that show can post under. After posting, the manager's task API, if
 * there is one, is told the update is ready.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import java.util.LinkedList;

import app.download.NeptuneNavigator;
import app.download.StatsBundles;

import app.permission.prompt.AppUpdateReceiver;
import app.permission.prompt.ImageNotification;
import app.update3.NotificationFactory;
import app.update3.UpdateTaskApi;
import app.pkginfo.PackageSnapshot;

public class NotificationHelper {
    /**
     * Fixed pool of notification ids. With this single entry, every notification that is shown
     * reuses 1110 and replaces the previous one.
     */
    public static final int[] notificationIds = {
            1110
    };

    /**
     * Holds the rotation order of the ids. Its size stays equal to the length of notificationIds,
     * because nextId puts back each id it removes.
     */
    public static final LinkedList<Integer> idQueue = new LinkedList<>();

    static {
        for (int notificationId : notificationIds) {
            idQueue.addLast(notificationId);
        }
    }

    // Takes the next id and puts it back at the end, so the ids are used in turn.
    public static int nextId() {
        // The static block is the only code that adds ids and nextId only rotates them, so the
        // queue is empty only if notificationIds is empty.
        if (idQueue.isEmpty()) {
            //never here
            throw new IllegalStateException("impossible");
        }
        Integer id = idQueue.poll();
        idQueue.addLast(id);
        return id;
    }

    public static boolean show(final Context context, final ImageNotification.NotifyParams params) {
        boolean canShow = AppUpdateReceiver.getInstance().getUpdateManager().canShow(context, params);
        if (!canShow) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel("nox");
                // The channel is created only when it does not already exist, and it is given high
                // importance so that its notifications can appear as heads-up.
                if (channel == null) {
                    NotificationChannel noxChannel = new NotificationChannel("nox", "nox", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(noxChannel);
                }
            }
        }
        // A factory supplied by the update manager takes precedence. Otherwise createFactory
        // chooses one based on whether a large image was provided.
        NotificationFactory f = AppUpdateReceiver.getInstance().getUpdateManager().getFactory(params);
        if (f == null) {
            f = createFactory(context, params.bitmap, params.largeIcon, params.startTime);
        }
        // The show event is recorded before the notification is built and posted, so it is
        // recorded even if building throws.
        Bundle refer = StatsBundles.showBundle(f.getId(), params.source, "notify");
        NeptuneNavigator.navigateIfEnabled(67305333, refer, true);
        Notification notification = f.buildNotification(context, params.snapshot);
        // These intents are set on the built notification and replace any intents the factory may
        // have set.
        notification.contentIntent = params.contentIntent;
        notification.deleteIntent = params.deleteIntent;

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final int id = nextId();
        // Cancelling first removes any earlier notification under the same id before the new one
        // is posted.
        notificationManager.cancel(id);
        notificationManager.notify(id, notification);
        UpdateTaskApi taskApi = AppUpdateReceiver.getInstance().getUpdateManager().getTaskApi();
        if (taskApi != null) {
            taskApi.onUpdateReady();
        }
        return true;
    }

    public static NotificationFactory createFactory(Context context, Bitmap smallIcon, Bitmap largeBitmap, long networkStart) {
        // For example, a null large bitmap gives a SimpleNotification with a single layout, and a
        // non-null one gives a BigPictureNotification with an expanded picture. In both cases
        // networkStart becomes the factory id that getId returns.
        if (largeBitmap == null) {
            return new SimpleNotification(networkStart, smallIcon);
        } else {
            return new BigPictureNotification(networkStart, smallIcon, largeBitmap);
        }
    }

    /**
     * Cancels each id in the pool, so only idQueue decides what is removed and the snapshot plays
     * no part.
     */
    public static void cancelAll(Context context, PackageSnapshot snapshot) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : idQueue) {
            notificationManager.cancel(id);
        }
    }

}
