/*
 * Only in the app's main process, this sets up push handling in a fixed order. It first
 * initializes EventTracker with three hashed values and an endpoint. It then registers a callback
 * that builds the payload for each notification type and opens tapped notifications. Last, it
 * attaches a NotificationSender to the tracker.
 */
package app.collage.share.cache.setup.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import valrirel.DeepLinkRouterActivity;
import valrirel.ShareWebActivity;

import app.notification.channel.NotificationChannelHelper;
import com.filter.camera.lite.tricks.StringHasher;
import app.remote.share.share.EventTracker;
import app.ui.notify.NotificationCallback;
import app.ui.notify.NotificationRegistry;
import app.ui.notify.NotificationSender;
import app.notify.compat.NotificationPayload;
import app.channel.AppInfo;

/**
 * Bootstraps push tracking and notification infrastructure.
 *
 * Registers the notification-routing callback and initializes the push tracker
 * with the push endpoint.
 */
public final class ClickThrottle {

    /**
     * INSTANCE holds a Starter, not a ClickThrottle, so callers run the setup through
     * ClickThrottle.INSTANCE.init().
     */
    public static final Starter INSTANCE = new Starter();

    public static final class Starter {

        public Starter() {
        }

        public void init() {
            // Other processes return here, so they get no tracker setup and no callback.
            if (!AppInfo.isMainProcess()) {
                return;
            }

            // Each value is the hash result turned into decimal text by String.valueOf; the prefix
            // and suffix hash the same input, so they are always equal.
            String tokenPrefix = String.valueOf(StringHasher.hash("0"));
            String channelCode = String.valueOf(StringHasher.hash("YOUR_APP_ID"));
            String tokenSuffix = String.valueOf(StringHasher.hash("0"));

            // Initialize the push tracker with the configured values and endpoint
            EventTracker.init(tokenPrefix, channelCode, tokenSuffix, "https://push.sample-host.example/v1/");

            // Register the notification callback that routes push messages
            NotificationRegistry.register(new NotificationCallback() {

                @Override
                public NotificationPayload getPayload(int notificationType) {
                    NotificationPayload payload = new NotificationPayload();
                    // The icon is set before the switch, so any type not listed below still gets
                    // this icon. Case 800000 sets the same drawable again.
                    payload.icon = R.drawable.aeb;

                    // Map notification type to icon drawable
                    switch (notificationType) {
                        case 800000:
                            payload.icon = R.drawable.aeb;
                            break;
                        case 900000:
                            payload.icon = R.drawable.aeg;
                            break;
                        case 1000000:
                            payload.icon = R.drawable.aef;
                            break;
                        case 1100000:
                            payload.icon = R.drawable.aee;
                            break;
                        default:
                            break;
                    }

                    // Every notification type gets the same large icon.
                    payload.largeIcon = R.mipmap.a;

                    // Notification channels exist only from Android O (API 26) on; on older
                    // versions channelId and channel stay unset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        payload.channelId = NotificationChannelHelper.INSTANCE
                                .channelIdFor(notificationType);

                        // A channel is created on every payload request, using the context from
                        // CameraApp rather than AppInfo.
                        payload.channel = NotificationChannelHelper.INSTANCE.createChannel(
                                CameraApp.Companion.getContext(), payload.channelId);
                    }

                    return payload;
                }

                @Override
                public void open(String title, String url, boolean isDeepLink, String mContactId) {
                    // The isDeepLink flag alone picks the branch. mContactId is used in neither
                    // branch.
                    if (isDeepLink) {
                        // Route deep links through the application router
                        DeepLinkRouterActivity.DeepLinkRouter companion = DeepLinkRouterActivity.deepLinkRouter;
                        Context context = AppInfo.getContext();
                        companion.route(context, url, -1, "push", true);
                    } else {
                        // Open in the in-app web browser
                        Intent intent = new Intent(AppInfo.getContext(), ShareWebActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("extra_title", title);
                        intent.putExtra("extra_url", url);
                        AppInfo.getContext().startActivity(intent);
                    }
                }
            });

            // Wire the notification sender into the push tracker
            EventTracker.register(new NotificationSender());
        }
    }
}
