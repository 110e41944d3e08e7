/*
 * Turns a push message's MediaMetadata into a posted system notification. show may first record a
 * tracking event, then switches on the metadata mode: mode 1 fetches the icon and image bitmaps
 * through AppContext and posts once they arrive, mode 2 posts straight away using drawable
 * resources from the payload, and mode 3 or any other mode posts nothing. Each posting path gets a
 * NotificationPayload from the registered NotificationCallback for the notification id, or from
 * createDefaultPayload if none is returned. It then hands NotificationPoster a tap PendingIntent
 * built by getPendingIntent. A channel id and channel object are passed only on Android O and
 * above; older versions receive an empty id and null.
 */
package app.core.sdk.sdk.push.display;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.sdk.sdk.EventTracker;
import app.cache.entry2.CacheEntry;
import app.cache.entry2.MediaMetadata;
import app.ui.notify.NotificationCallback;
import app.ui.notify.NotificationRegistry;
import app.notify.compat.NotificationPayload;
import app.core.sdk.sdk.push.compat.NotificationPoster;
import app.ui.activity.ActivityClassProvider;
import app.display.hdr.device.StringDecryptor;
import app.channel.AppInfo;

/**
 * All members are static and the class keeps no fields, so calls share no state except the
 * NotificationRegistry callback that is read on each post.
 */
public class NotificationHelper {

    public static boolean show(
            Context context,
            CacheEntry cacheEntry,
            MediaMetadata metadata,
            String tag,
            String traceId
    ) {
        // Returns false only when metadata is null. Every other case returns true, including mode
        // 3, unknown modes and mode 1, where posting happens later in the bitmap callback, so true
        // means accepted rather than displayed.
        if (metadata == null) return false;

        // The event is sent only when NotificationPoster reports it enabled for this context. It
        // runs before the mode switch, so it is recorded for every non-null metadata whatever the
        // mode.
        if (NotificationPoster.isEnabled(context)) {
            Bundle event = new Bundle();
            event.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            event.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            event.putString(StringDecryptor.decrypt(""), tag);
            // The int id is turned into a string, for example 42 becomes "42", because every entry
            // in this bundle is a string.
            event.putString(StringDecryptor.decrypt(""), metadata.getNotificationId() + "");
            event.putString(StringDecryptor.decrypt(""), metadata.getTag());
            event.putString(StringDecryptor.decrypt(""), traceId);
            EventTracker.getInstance().track(67244405, event);
        }

        // 1: load the images first, 2: use the resource icon, 3: nothing to show
        switch (metadata.getMode()) {
            case 1:
                loadImageAndNotify(context, cacheEntry, metadata, tag, traceId);
                break;
            case 2:
                showWithLargeIcon(context, cacheEntry, metadata, tag, traceId);
                break;
            case 3:
                doNothing();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Mode 3 ends here; nothing is posted and show still returns true.
     */
    public static void doNothing() {

    }

    public static void loadImageAndNotify(
            Context context,
            CacheEntry cacheEntry,
            MediaMetadata metadata,
            String tag,
            String traceId
    ) {
        // Nothing is shown from this method directly; a notification is posted only when onLoaded
        // fires. The first bitmap goes on as the small icon and the second as the large icon, in
        // the same order as the icon URL and image URL are passed.
        AppContext.loadBitmap(
                context,
                metadata.getIconUrl(),
                metadata.getImageUrl(),
                new AppContext.SpacingDecoration() {
                    @Override
                    public void onLoaded(Bitmap value1, Bitmap value2) {
                        showNotification(context, cacheEntry, metadata, tag, value1, value2, traceId);
                    }
                }
        );
    }

    public static void showNotification(
            Context context,
            CacheEntry cacheEntry,
            MediaMetadata metadata,
            String tag,
            Bitmap smallIcon,
            Bitmap largeIcon,
            String traceId
    ) {
        // Plain forward to doShowNotification, so calling either gives the same result.
        doShowNotification(context, cacheEntry, metadata, tag, smallIcon, largeIcon, traceId);
    }

    public static void doShowNotification(
            Context context,
            CacheEntry cacheEntry,
            MediaMetadata metadata,
            String tag,
            Bitmap smallIcon,
            Bitmap largeIcon,
            String traceId
    ) {
        String title = metadata.getTitle();
        String message = metadata.getBody();
        String summary = metadata.getSummary();
        // A non-empty summary replaces the body. For example, body "New episode" with summary "3
        // new" gives the message "3 new"; a null or empty summary keeps the body.
        if (!TextUtils.isEmpty(summary)) message = summary;

        NotificationPayload payload = null;
        int notifyId = metadata.getNotificationId();
        // A missing callback and a null result both fall back to the default payload, so payload
        // is never null below.
        NotificationCallback callback = NotificationRegistry.getCallback();
        if (callback != null) payload = callback.getPayload(notifyId);

        if (payload == null) payload = createDefaultPayload();

        // A resource large icon is decoded only when no bitmap was loaded and the payload names a
        // resource; with id 0, largeIcon may stay null.
        if (largeIcon == null && payload.largeIcon != 0) {
            largeIcon = BitmapFactory.decodeResource(
                    context.getResources(),
                    payload.largeIcon
            );
        }

        int smallIconId = payload.icon;
        // A loaded small bitmap selects notifyWithBitmap, which receives both that bitmap and the
        // resource icon id; without it, notify receives only the resource id.
        if (smallIcon == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = payload.channelId;
                NotificationChannel channel = (NotificationChannel) payload.channel;
                NotificationPoster.notify(
                        context,
                        notifyId,
                        title,
                        message,
                        smallIconId,
                        largeIcon,
                        title,
                        getPendingIntent(context, cacheEntry, metadata, tag, traceId),
                        channelId,
                        channel,
                        metadata.getPriority()
                );
            } else {
                // Channels do not exist below Android O, so an empty channel id and a null channel
                // are passed.
                NotificationPoster.notify(
                        context,
                        notifyId,
                        title,
                        message,
                        smallIconId,
                        largeIcon,
                        title,
                        getPendingIntent(context, cacheEntry, metadata, tag, traceId),
                        "",
                        null,
                        metadata.getPriority()
                );
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = payload.channelId;
                NotificationChannel channel = (NotificationChannel) payload.channel;
                NotificationPoster.notifyWithBitmap(
                        context,
                        notifyId,
                        smallIcon,
                        title,
                        message,
                        smallIconId,
                        largeIcon,
                        title,
                        getPendingIntent(context, cacheEntry, metadata, tag, traceId),
                        channelId,
                        channel,
                        metadata.getPriority()
                );
            } else {
                NotificationPoster.notifyWithBitmap(
                        context,
                        notifyId,
                        smallIcon,
                        title,
                        message,
                        smallIconId,
                        largeIcon,
                        title,
                        getPendingIntent(context, cacheEntry, metadata, tag, traceId),
                        "",
                        null,
                        metadata.getPriority()
                );
            }
        }
    }

    public static void showWithLargeIcon(
            Context context,
            CacheEntry cacheEntry,
            MediaMetadata metadata,
            String tag,
            String traceId
    ) {
        NotificationPayload payload = null;
        int notifyId = metadata.getNotificationId();
        NotificationCallback callback = NotificationRegistry.getCallback();
        if (callback != null) payload = callback.getPayload(notifyId);

        if (payload == null) payload = createDefaultPayload();

        int smallIcon = payload.icon;
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), payload.largeIcon);

        String title = metadata.getTitle();
        // Only the summary is used as the message here and the body is ignored, unlike
        // doShowNotification, which keeps the body when the summary is empty.
        String message = metadata.getSummary();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = payload.channelId;
            NotificationChannel channel = (NotificationChannel) payload.channel;
            NotificationPoster.notify(
                    context,
                    notifyId,
                    title,
                    message,
                    smallIcon,
                    largeIcon,
                    title,
                    getPendingIntent(context, cacheEntry, metadata, tag, traceId),
                    channelId,
                    channel,
                    metadata.getPriority()
            );
        } else {
            NotificationPoster.notify(
                    context,
                    notifyId,
                    title,
                    message,
                    smallIcon,
                    largeIcon,
                    title,
                    getPendingIntent(context, cacheEntry, metadata, tag, traceId),
                    "",
                    null,
                    metadata.getPriority()
            );
        }
    }

    public static PendingIntent getPendingIntent(
            Context context,
            CacheEntry cacheEntry,
            MediaMetadata metadata,
            String tag,
            String traceId
    ) {
        Intent notificationIntent = new Intent(
                context,
                ActivityClassProvider.getActivityClass()
        );
        // These extras let the opened activity tell which push was tapped: tag, title,
        // notification id as an int, metadata tag, trace id and the cache entry's channel name.
        // cacheEntry must be non-null, because getChannelName is called on it.
        Bundle extras = new Bundle();
        extras.putString(StringDecryptor.decrypt(""), tag);
        extras.putString(StringDecryptor.decrypt(""), metadata.getTitle());
        extras.putInt(StringDecryptor.decrypt(""), metadata.getNotificationId());
        extras.putString(StringDecryptor.decrypt(""), metadata.getTag());
        extras.putString(StringDecryptor.decrypt(""), traceId);
        extras.putString(StringDecryptor.decrypt(""), cacheEntry.getChannelName());
        // NEW_TASK together with CLEAR_TASK makes a tap start the activity from
        // ActivityClassProvider in a fresh task, clearing any task already running.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtras(extras);
        // The flag is replaced, not combined. KitKat (API 19) uses CANCEL_CURRENT, API 31 and
        // above uses only FLAG_IMMUTABLE, since those versions require a mutability flag, and all
        // other versions use UPDATE_CURRENT.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code comes from AppConfig. Android matches an existing PendingIntent by
        // request code and intent, without comparing extras.
        return PendingIntent.getActivity(context, AppConfig.getRequestCode(0), notificationIntent, flag);
    }

    /**
     * Fallback when no callback supplies a payload: the app's default icon and, on Android O and
     * above, a channel at IMPORTANCE_DEFAULT whose id, name and description come from
     * StringDecryptor. Below O the channel fields are left unset, and the pre-O branches never
     * read them.
     */
    public static NotificationPayload createDefaultPayload() {
        NotificationPayload payload = new NotificationPayload();
        payload.icon = AppInfo.getDefaultIcon();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            payload.channelId = StringDecryptor.decrypt("");
            String channelName = StringDecryptor.decrypt("");
            String channelDesc = StringDecryptor.decrypt("");
            NotificationChannel channel = new NotificationChannel(
                    payload.channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription(channelDesc);
            // The channel is stored on the payload and cast back to NotificationChannel only in
            // the O-and-above branches, where that class exists.
            payload.channel = channel;
        }
        return payload;
    }
}
