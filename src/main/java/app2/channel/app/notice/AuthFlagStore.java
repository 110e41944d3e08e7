package app2.channel.app.notice;

/** Holds the server's auth flag for the channel. */
public final class AuthFlagStore {
    public static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
