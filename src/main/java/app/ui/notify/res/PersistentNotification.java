package app.ui.notify.res;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * A notification that stays in the shade while its work runs.
 */
public final class PersistentNotification {

    private PersistentNotification() {
    }

    /** Builds the ongoing notification of one piece of work, such as a download. */
    public static class NotificationBuilder extends NotificationCompat.Builder {

        public NotificationBuilder(Context context, String channelId) {
            super(context, channelId);
            setOngoing(true);
        }
    }
}
