package platform.core.channel;

/** The channel facts that the request signature carries: the channel id and the install's secondary id. */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getChannelId() {
        return app.channel.AppInfo.getChannelId2();
    }

    /** The secondary id: this build keeps none. */
    public static String getSecondaryId() {
        return null;
    }
}
