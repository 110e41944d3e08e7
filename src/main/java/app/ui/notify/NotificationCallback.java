package app.ui.notify;

import app.notify.compat.NotificationPayload;

/** What the app tells the push code: how a notification of a type looks, and what opening one does. */
public interface NotificationCallback {

    NotificationPayload getPayload(int notificationType);

    void open(String title, String url, boolean isDeepLink, String contactId);
}
