package app.ads.flag;

/** Whether the compatibility guards log what they did; off unless switched on. */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    public volatile boolean enabled;

    private AppConfig() {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
