/*
 * Builds and posts the app's system notifications. showNotification is the generic path: it checks
 * its input, maps the numeric id to a channel id, clears sound for most ids, creates the channel
 * on Android O and later, and posts on the UI thread. showPictureNotification builds a
 * custom-layout notification on a background thread, loading a thumbnail with Glide, then posts it
 * on the UI thread under id 273. The resident bar notification is built once by
 * getResidentNotification, kept in a static field, and posted or cancelled under id 101011 by the
 * edit-notification methods.
 */
package app.camera.order;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.List;
import java.util.concurrent.Callable;

import ads.consent.bridge.AdLogHelper;
import app.ads.ActivityLauncher;
import app.notification.channel.NotificationChannelHelper;
import app.gallery.picture.model.Picture;
import app.ui.res.NotificationIcons;
import app.notice.SdkChannelProvider;
import bolts.Continuation;

public class NotificationHelper {
    /**
     * Set by the first getResidentNotification call and returned by every later one; nothing in
     * this class resets it, so the first build's context and click intents are the ones kept.
     */
    public static Notification sCacheResidentNotification;

    /**
     * Posts the resident notification, building it on first use, under id 101011, the same id
     * cancelEditNotification removes, then logs a show event.
     */
    public static void showEditNotification() {
        Context context = CameraApp.getGlobalContext();
        NotificationManagerCompat.from(context).notify(101011, getResidentNotification(context));
        AdLogHelper.logEvent("notification_edit", "show", null);
    }

    public static void cancelEditNotification() {
        // The cancel happens only while the SDK channel provider reports not ready; when it is
        // ready this method does nothing.
        if (!SdkChannelProvider.getInstance().isReady()) {
            NotificationManager manager = (NotificationManager) CameraApp.getGlobalContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(101011);
        }
    }

    /**
     * Passes a null bitmap, so showNotification falls back to the large icon decoded from
     * resources.
     */
    public static void showNotificationSimple(final Context context, final int id, final String title, final String content, final PendingIntent pendingIntent) {
        showNotification(context, id, null, title, content, pendingIntent);
    }


    public static void showNotification(final Context context, final int id, @Nullable Bitmap bitmap, final String title, final String content, final PendingIntent pendingIntent) {
        // A null context, an empty title or content, or a missing notification manager each drop
        // the notification silently, with no log.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = "";
        // Ids outside this switch, for example 277 or 281, keep the empty channel id.
        switch (id) {
            case 272:
                channelId = "c_id_store_res";
                break;
            case 273:
                //新照片
                channelId = "c_id_new_photo";
                break;
            case 274:
                channelId = "c_id_new_photo_floating_permissions";
                break;
            case 275:
                //点赞
                AdLogHelper.logEvent("notice_like", null, null);
                channelId = "c_id_community_praise";
                break;
            case 276:
                channelId = "c_id_community_new_update";
                break;
            case 279:
                channelId = "c_id_gift_pack";
                break;
            case 278:
                channelId = "c_id_store_res";
                break;
            case 280:
                //常驻通知栏
                channelId = "c_id_resident_bar";
                break;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(CameraApp.getGlobalContext(), channelId);

        // The builder uses the application context, while the large icon resource is decoded with
        // the caller's context.
        builder.setSmallIcon(NotificationIcons.getSmallIcon())
                .setContentText(content)
                .setContentTitle(title)
                .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(context.getResources(), com.lanlevel.cameraaccts.R.mipmap.a) : bitmap)
                .setContentIntent(pendingIntent)
                .setColor(Color.parseColor("#04B97A"));
        final Notification notification = builder.build();

        // Only ids 275 and 276 keep the sound set by the builder; 272 to 274 and every other id,
        // listed or not, get sound cleared, and vibration is cleared for all ids below.
        switch (id) {
            case 272:
            case 273:
            case 274:
                notification.sound = null;
                break;
            case 275:
            case 276:
                break;
            default:
                notification.sound = null;
        }
        notification.vibrate = null;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // On Android O and later a notification posted to a channel that does not exist is not
        // shown, so the channel is created before the post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(CameraApp.getGlobalContext(), channelId);
        }
        // The post runs on the UI thread, and any exception from notify is swallowed, so a failed
        // post leaves no trace.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    manager.notify(id, notification);
                } catch (Exception e) {
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void showPictureNotification(final String title, final String body, final List<Picture> pictureList, final PendingIntent pendingIntent) {
        final Context context = CameraApp.getGlobalContext();
        // Runs on the background executor because Glide's get() blocks until the bitmap is ready,
        // which must not happen on the main thread.
        Task.call(new Callable<Notification>() {
            @Override
            public Notification call() {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), com.lanlevel.cameraaccts.R.layout.a_7);
                // This default image stays when the list is empty or no picture loads.
                remoteViews.setImageViewBitmap(com.lanlevel.cameraaccts.R.id.ac5, BitmapFactory.decodeResource(context.getResources(), com.lanlevel.cameraaccts.R.drawable.aaj));
                // Tries pictures in order and stops at the first that loads; with three paths
                // where the first fails, the second one's 80x80 bitmap replaces the default and
                // the third is never loaded.
                for (int i = 0; i < pictureList.size(); i++) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(context)
                                .asBitmap()
                                .load(pictureList.get(i).getPath())
                                .skipMemoryCache(true).into(80, 80).get();
                    } catch (Exception e) {
                    }
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(com.lanlevel.cameraaccts.R.id.ac5, bitmap);
                        break;
                    }
                }
                remoteViews.setTextColor(com.lanlevel.cameraaccts.R.id.ack, Color.BLACK);
                remoteViews.setTextViewText(com.lanlevel.cameraaccts.R.id.ack, title);
                remoteViews.setTextColor(com.lanlevel.cameraaccts.R.id.ach, context.getResources().getColor(com.lanlevel.cameraaccts.R.color.db));
                remoteViews.setTextViewText(com.lanlevel.cameraaccts.R.id.ach, body);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(CameraApp.getGlobalContext(), "c_id_new_photo");
                builder.setContentTitle(title)
                        .setContentText(body)
                        .setContentIntent(pendingIntent)
                        .setContent(remoteViews)
                        .setSmallIcon(NotificationIcons.getSmallIcon())
                        .setAutoCancel(true);

                Notification notification = builder.build();
                // Older Android versions read this priority field; on O and later the importance
                // of the channel created below applies instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    notification.priority = Notification.PRIORITY_MAX;
                }
                notification.sound = null;
                notification.vibrate = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannel(CameraApp.getGlobalContext(), "c_id_new_photo");
                }
                return notification;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Notification, Void>() {
            @Override
            public Void then(Task<Notification> task) throws Exception {
                // The null check skips the post when the background step produced no notification.
                // Id 273 is the same id showNotification uses for new-photo notices, so either
                // replaces the other.
                if (task.getResult() != null) {
                    NotificationManager manager = (NotificationManager) CameraApp.getGlobalContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.notify(273, task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(Context context, String channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(NotificationChannelHelper.INSTANCE.createChannel(context, channelId));
    }

    public static Notification getResidentNotification(Context context) {
        // The cached instance is returned even when a different context is passed, so the context
        // only matters on the first call.
        if (sCacheResidentNotification != null) {
            return sCacheResidentNotification;
        }
        if (context == null) {
            context = CameraApp.getGlobalContext();
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.a_b);
        // All three click intents target the same activity class and differ only by an extra, so
        // the distinct request codes 0, 1 and 2 keep Android from treating them as one
        // PendingIntent; with FLAG_UPDATE_CURRENT a shared code would let the last extra overwrite
        // the others.
        remoteViews.setOnClickPendingIntent(R.id.acs, PendingIntent.getActivity(context, 0, new Intent(context, ActivityLauncher.INSTANCE.getActivityClass()).putExtra("notification_extra_tag", "bar"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.aco, PendingIntent.getActivity(context, 1, new Intent(context, ActivityLauncher.INSTANCE.getActivityClass()).putExtra("notification_extra_tag", "setup"), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.acn, PendingIntent.getActivity(context, 2, new Intent(context, ActivityLauncher.INSTANCE.getActivityClass()).putExtra("notification_extra_tag", "cutout"), PendingIntent.FLAG_UPDATE_CURRENT));
        // Marked ongoing and not auto-cancelled, so tapping it does not remove it;
        // cancelEditNotification removes it by id 101011.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "c_id_resident_bar")
                .setSmallIcon(R.drawable.a9f)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setCustomBigContentView(remoteViews)
                .setAutoCancel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(CameraApp.getGlobalContext(), "c_id_resident_bar");
        }
        sCacheResidentNotification = builder.build();
        return sCacheResidentNotification;
    }
}
