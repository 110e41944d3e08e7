package app.classify.core.common.setting.config;

import app.cache.remote.RemoteConfig;

/** Whether the remote config was applied in this run (the classify tabs redraw once it is). */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public boolean isApplied() {
        return RemoteConfig.getStatus() == 0;
    }
}
