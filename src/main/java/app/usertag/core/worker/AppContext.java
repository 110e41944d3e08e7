package app.usertag.core.worker;

import app.cache.remote.ConfigSource;
import app.cache.remote.RemoteConfig;

/** The user-tag fetch's hold on the remote config. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The remote config as it stands now. */
    public ConfigSource load() {
        return RemoteConfig::getString;
    }
}
