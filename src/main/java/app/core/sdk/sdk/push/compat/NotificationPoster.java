package app.core.sdk.sdk.push.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/** Posts the pushed messages' notifications. */
public final class NotificationPoster {
    private NotificationPoster() {
    }

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void notify(Context context, int id, String title, String message, int smallIcon, Bitmap largeIcon,
                              String ticker, PendingIntent intent, String channelId, NotificationChannel channel,
                              int priority) {
        post(context, id, builder(context, title, message, smallIcon, largeIcon, ticker, intent, channelId, channel, priority));
    }

    /** As notify, with the loaded icon shown as the notification's picture and the loaded image expanded below. */
    public static void notifyWithBitmap(Context context, int id, Bitmap icon, String title, String message, int smallIcon,
                                        Bitmap largeIcon, String ticker, PendingIntent intent, String channelId,
                                        NotificationChannel channel, int priority) {
        NotificationCompat.Builder builder = builder(context, title, message, smallIcon, icon, ticker, intent, channelId,
                channel, priority);
        if (largeIcon != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(largeIcon));
        }
        post(context, id, builder);
    }

    private static NotificationCompat.Builder builder(Context context, String title, String message, int smallIcon,
                                                      Bitmap largeIcon, String ticker, PendingIntent intent,
                                                      String channelId, NotificationChannel channel, int priority) {
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, channelId == null ? "" : channelId)
                .setSmallIcon(smallIcon)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(ticker)
                .setContentIntent(intent)
                .setPriority(priority)
                .setAutoCancel(true);
    }

    private static void post(Context context, int id, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
