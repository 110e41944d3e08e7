package platform.runtime.context;

/** Holds the AppConfig that the app registered. */
public final class AppContext {
    private static volatile AppConfig config;

    private AppContext() {
    }

    public static void init(AppConfig appConfig) {
        config = appConfig;
    }

    public static AppConfig getConfig() {
        return config;
    }
}
