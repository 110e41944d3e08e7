/*
 * Maps numeric message type codes to notification channel ids and builds a NotificationChannel for
 * a given id, taking its name and description from string resources. INSTANCE is a stateless
 * singleton, and its two methods share no data. Every id that channelIdFor returns other than
 * "c_id_store_res" is missing from createChannel's cases. Those ids therefore fall to the default
 * branch, which keeps the id but uses IMPORTANCE_DEFAULT and the gift-pack strings. createChannel
 * only builds the channel. Registering it with NotificationManager is left to the caller.
 */
package app.notification.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannelHelper {

    /**
     * Holds no state, so callers can share this one instance freely.
     */
    public static final NotificationChannelHelper INSTANCE = new NotificationChannelHelper();

    /**
     * Maps a message type code to its notification channel id.
     * Unknown codes fall back to {@code c_id_store_res}.
     */
    public final String channelIdFor(int type) {
        // Several codes can share a channel. For example, 1200 gives the like channel, 5400 gives
        // the progress channel, and 9999, 0 or any negative code gives "c_id_store_res".
        switch (type) {
            case 1100:
            case 1200:
            case 2100:
                return "c_id_square_message_like";
            case 3100:
                return "c_id_square_message_follow";
            case 3200:
            case 5100:
                return "c_id_square_message_friend_post";
            case 4100:
                return "c_id_square_message_win_challenge";
            case 5200:
            case 5400:
            case 6100:
            case 6200:
            case 7400:
                return "c_id_square_message_progress";
            case 5300:
                return "c_id_square_message_rank";
            case 7200:
            case 7300:
                return "c_id_square_message_account";
            default:
                return "c_id_store_res";
        }
    }

    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level before
     * calling this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final NotificationChannel createChannel(Context context, String channelId) {
        int importance;
        String channelName;
        String channelDescription;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channelId, "channelID");
        // The switch compares ids with equals. A null id has already thrown at
        // checkNotNullParameter, so it never reaches the switch.
        switch (channelId) {
            case "c_id_community_praise":
                // IMPORTANCE_DEFAULT lets the channel's notifications make sound, unlike the
                // IMPORTANCE_LOW channels below.
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                channelName = context.getResources()
                        .getString(R.string.a_k);
                // Throws if getString returns null. The quoted text is used only in that error
                // message.
                Intrinsics.checkNotNullExpressionValue(channelName,
                        "context.resources\n                    .getString(R.string.notify_channel_name_community_praise)");
                channelDescription = context.getResources()
                        .getString(R.string.a_d);
                Intrinsics.checkNotNullExpressionValue(channelDescription,
                        "context.resources\n                    .getString(R.string.notify_channel_description_community_praise)");
                break;
            case "c_id_community_new_update":
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                channelName = context.getResources()
                        .getString(R.string.a_j);
                Intrinsics.checkNotNullExpressionValue(channelName,
                        "context.resources\n                    .getString(R.string.notify_channel_name_community_new_update)");
                channelDescription = context.getResources()
                        .getString(R.string.a_c);
                Intrinsics.checkNotNullExpressionValue(channelDescription,
                        "context.resources\n                    .getString(R.string.notify_channel_description_community_new_update)");
                break;
            case "c_id_gift_pack":
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                channelName = context.getResources()
                        .getString(R.string.a_i);
                Intrinsics.checkNotNullExpressionValue(channelName,
                        "context.resources\n                    .getString(R.string.notify_channel_gift_channel_name)");
                channelDescription = context.getResources()
                        .getString(R.string.a_h);
                Intrinsics.checkNotNullExpressionValue(channelDescription,
                        "context.resources\n                    .getString(R.string.notify_channel_gift_channel_description)");
                break;
            case "c_id_new_photo":
                // The photo, floating-permission and store-resource channels use IMPORTANCE_LOW,
                // so their notifications arrive without sound.
                importance = NotificationManager.IMPORTANCE_LOW;
                channelName = context.getResources()
                        .getString(R.string.a_l);
                Intrinsics.checkNotNullExpressionValue(channelName,
                        "context.resources\n                    .getString(R.string.notify_channel_name_new_photo)");
                channelDescription = context.getResources()
                        .getString(R.string.a_e);
                Intrinsics.checkNotNullExpressionValue(channelDescription,
                        "context.resources\n                    .getString(R.string.notify_channel_description_new_photo)");
                break;
            case "c_id_new_photo_floating_permissions":
                importance = NotificationManager.IMPORTANCE_LOW;
                channelName = context.getResources()
                        .getString(R.string.a_m);
                Intrinsics.checkNotNullExpressionValue(channelName,
                        "context.resources\n                    .getString(R.string.notify_channel_name_new_photo_floating_permissions)");
                channelDescription = context.getResources()
                        .getString(R.string.a_f);
                Intrinsics.checkNotNullExpressionValue(channelDescription,
                        "context.resources\n                    .getString(R.string.notify_channel_description_new_photo_floating_permissions)");
                break;
            case "c_id_store_res":
                importance = NotificationManager.IMPORTANCE_LOW;
                channelName = context.getResources()
                        .getString(R.string.a_n);
                Intrinsics.checkNotNullExpressionValue(channelName,
                        "context.resources\n                    .getString(R.string.notify_channel_name_store_res)");
                channelDescription = context.getResources()
                        .getString(R.string.a_g);
                Intrinsics.checkNotNullExpressionValue(channelDescription,
                        "context.resources\n                    .getString(R.string.notify_channel_description_store_res)");
                break;
            // Every other id lands here, including all square-message ids from channelIdFor. The
            // channel keeps the given id but reuses the gift-pack name and description.
            default:
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                channelName = context.getResources()
                        .getString(R.string.a_i);
                Intrinsics.checkNotNullExpressionValue(channelName,
                        "context.resources\n                    .getString(R.string.notify_channel_gift_channel_name)");
                channelDescription = context.getResources()
                        .getString(R.string.a_h);
                Intrinsics.checkNotNullExpressionValue(channelDescription,
                        "context.resources\n                    .getString(R.string.notify_channel_gift_channel_description)");
                break;
        }
        // Android ignores later importance changes once a channel with this id is registered, so
        // changes here reach only new installs or newly created ids.
        final NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // The description is set after construction because the constructor takes only the id,
        // name and importance.
        channel.setDescription(channelDescription);
        return channel;
    }
}
