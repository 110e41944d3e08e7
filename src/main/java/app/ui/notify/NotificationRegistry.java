package app.ui.notify;

import java.util.HashSet;

/** Holds the app's notification callback and the positions of the push entries the user dismissed. */
public final class NotificationRegistry {

    private static volatile NotificationCallback callback;
    private static final HashSet<Integer> dismissedIds = new HashSet<>();

    private NotificationRegistry() {
    }

    public static void register(NotificationCallback notificationCallback) {
        callback = notificationCallback;
    }

    public static NotificationCallback getCallback() {
        return callback;
    }

    public static HashSet<Integer> getDismissedIds() {
        return dismissedIds;
    }
}
