package app.notify.compat;

/** How one push notification looks: its icons and, from Android O on, its channel. */
public class NotificationPayload {
    /** The small icon's drawable id. */
    public int icon;
    /** The large icon's drawable id; 0 for none. */
    public int largeIcon;
    public String channelId;
    /** The android.app.NotificationChannel made for channelId (Android O and up). */
    public Object channel;
}
